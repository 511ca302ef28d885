/*
 * Handles a click by setting the owner screen's dispenserNumber to "7" and then opening listIntent
 * through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class OwnerSettingClickListener7 implements View.OnClickListener {
	public final DispenserConfigActivity owner;
	
	public OwnerSettingClickListener7(DispenserConfigActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dispenserNumber = "7";
		owner.launchWithExtras(owner.listIntent);
	}
}
