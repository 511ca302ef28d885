/*
 * Click handler that makes its EditorMenuActivity owner launch the owner's firstIntent through
 * launchActivity.
 */
package app.listeners;

import android.view.View;

public class DetailClickListener implements View.OnClickListener {
	
	public final EditorMenuActivity owner;
	
	public DetailClickListener(EditorMenuActivity instance) {
		
		owner = instance;
		
	}
	
	@Override
	public void onClick(View v) {

		owner.launchActivity(owner.firstIntent);
		
	}

}
