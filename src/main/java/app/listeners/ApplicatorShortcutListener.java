/*
 * Click handler that sets the owning activity's dispenser number to "12", then launches that
 * activity's list intent with its extras.
 */
package app.listeners;

import android.view.View;

public class ApplicatorShortcutListener implements View.OnClickListener {
	public final DispenserConfigActivity activity;
	public ApplicatorShortcutListener(DispenserConfigActivity activity) {	
	this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.dispenserNumber = "12";
		activity.launchWithExtras(activity.listIntent);						
	}
}
