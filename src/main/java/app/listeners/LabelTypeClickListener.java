/*
 * On click, stores the zAutomationPDFLabelType resource string in the owner's passingKey, then
 * launches the owner's selectorIntent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class LabelTypeClickListener implements View.OnClickListener {

	public final AutomationActivity owner;

	@Override
	public void onClick(View arg0) {
		owner.passingKey = owner.getString(R.string.zAutomationPDFLabelType);
		owner.launchWithExtras(owner.selectorIntent);
	}

	public LabelTypeClickListener(AutomationActivity owner) {
		this.owner = owner;
	}
}
