/*
 * On click, records "14" as the owner's applicatorNumber first, then starts applicatorsIntent
 * through startWithExtras.
 */
package app.listeners;

import android.view.View;

public class ValueFourteenClickListener implements View.OnClickListener {

	public final ApplicatorsActivity owner;

	@Override
	public void onClick(View arg0) {
		owner.applicatorNumber = "14";
		owner.startWithExtras(owner.applicatorsIntent);
	}

	public ValueFourteenClickListener(ApplicatorsActivity owner) {
		this.owner = owner;
	}
}
