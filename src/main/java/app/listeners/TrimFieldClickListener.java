/*
 * Sets passingKey to "variableFieldTrim1" and changeInsertion to "1" on the variable field link
 * screen, then launches its selectorOptionsIntent after both are set.
 */
package app.listeners;

import android.view.View;

public class TrimFieldClickListener implements View.OnClickListener {
	public final VariableFieldLinkActivity owner;
	
	public TrimFieldClickListener(VariableFieldLinkActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.passingKey = "variableFieldTrim1";
		owner.changeInsertion = "1";
		owner.launchWithExtras(owner.selectorOptionsIntent);
	}
}
