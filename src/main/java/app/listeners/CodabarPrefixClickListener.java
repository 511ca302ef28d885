/*
 * Records the pending action "codabarPrefix" on the Codabar properties activity, then opens that
 * activity's dateTimeIntent through openTarget. The action is set first, so it is already in place
 * when openTarget runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarPrefixClickListener implements View.OnClickListener {
	public final ActivityFieldPropertiesBarcodeCodabar activity;

	public CodabarPrefixClickListener(ActivityFieldPropertiesBarcodeCodabar activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        activity.pendingAction = "codabarPrefix";
        activity.openTarget(activity.dateTimeIntent);
	}

}
