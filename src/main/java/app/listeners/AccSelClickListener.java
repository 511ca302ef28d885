/*
 * Click listener that asks the held ActivityAccSel to open the screen in its loginIntent field
 * whenever the view is clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityAccSel;

public class AccSelClickListener implements View.OnClickListener {

	public final ActivityAccSel selActivity;

	public AccSelClickListener(ActivityAccSel selActivity) {
		this.selActivity = selActivity;

	} 

	@Override
	public void onClick(View v) {
		selActivity.openScreen(selActivity.loginIntent);
	}

}
