/*
 * On click, sets owner.passedKey to "supportLabels" before launching designIntent through
 * launchWithState.
 */
package app.listeners;

import android.view.View;

public class SupportLabelsClickListener implements View.OnClickListener {

	public final SupportActivity owner;

	@Override
	public void onClick(View arg0) {
		owner.passedKey = "supportLabels";
		owner.launchWithState(owner.designIntent);
	}

	public SupportLabelsClickListener(SupportActivity owner) {
		this.owner = owner;
	}
}
