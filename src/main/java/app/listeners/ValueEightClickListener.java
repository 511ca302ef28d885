/*
 * On click, records "8" as the owner's dispenserNumber, then launches listIntent through
 * launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class ValueEightClickListener implements View.OnClickListener {

	public final DispenserConfigActivity owner;

	@Override
	public void onClick(View v) {
		owner.dispenserNumber = "8";
		owner.launchWithExtras(owner.listIntent);
	}

	public ValueEightClickListener(DispenserConfigActivity owner) {
		this.owner = owner;
	}
}
