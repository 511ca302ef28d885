/*
 * Handles a click by setting the owner screen's applicatorNumber to "13" and then opening
 * applicatorsIntent through its startWithExtras.
 */
package app.listeners;

import android.view.View;

public class OwnerSettingClickListener13 implements View.OnClickListener {
	public final ApplicatorsActivity owner;
	
	public OwnerSettingClickListener13(ApplicatorsActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.applicatorNumber = "13";
		owner.startWithExtras(owner.applicatorsIntent);
	}
}
