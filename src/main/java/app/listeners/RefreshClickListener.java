/*
 * Click handler that navigates the support screen owner to its basicModeIntent through navigateTo.
 */
package app.listeners;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
	public final SupportActivity2 owner;
	
	public RefreshClickListener(SupportActivity2 aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onClick(View view) {
		owner.navigateTo(owner.basicModeIntent);
	}
	
}
