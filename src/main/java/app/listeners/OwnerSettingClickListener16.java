/*
 * Handles a click by setting the owner screen's selectedCutter to "16" and then opening
 * applicatorIntent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class OwnerSettingClickListener16 implements View.OnClickListener {
	public final CutterListActivity owner;
	
	public OwnerSettingClickListener16(CutterListActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.selectedCutter = "16";
		owner.launchWithExtras(owner.applicatorIntent);
	}
}
