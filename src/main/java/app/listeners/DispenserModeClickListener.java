/*
 * Stores "dispenserMode" as the owner's passingKey and then navigates to the owner's options
 * intent, in that order.
 */
package app.listeners;

import android.view.View;

public class DispenserModeClickListener implements View.OnClickListener {
	
	public final PropertiesDispenserActivity owner;
	
	public DispenserModeClickListener(PropertiesDispenserActivity aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onClick(View view) {
		owner.passingKey = "dispenserMode";
        owner.navigateTo(owner.optionsIntent);
	}

}
