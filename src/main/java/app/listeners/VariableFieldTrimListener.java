/*
 * Handles a click by setting the activity's passingKey to "variableFieldTrim4" and changeInsertion
 * to "4", then calling launchWithExtras with the activity's selector options intent.
 */
package app.listeners;

import android.view.View;

public class VariableFieldTrimListener implements View.OnClickListener {
	public final VariableFieldLinkActivity activity;

	@Override
	public void onClick(View v) {
		activity.passingKey = "variableFieldTrim4";
		activity.changeInsertion = "4";
		activity.launchWithExtras(activity.selectorOptionsIntent);
	}

	public VariableFieldTrimListener(VariableFieldLinkActivity activity) {
		this.activity = activity;
	}
}
