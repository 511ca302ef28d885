/*
 * Click handler that calls applyVariableType4 on its ActivityPropertiesGS1 owner, whichever view
 * was clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1ClickListener implements View.OnClickListener {
	
	public final ActivityPropertiesGS1 owner;
	
	public Gs1ClickListener(ActivityPropertiesGS1 instance) {
		
		owner = instance;
		
	}
	
	@Override
	public void onClick(View v) {
		
		owner.applyVariableType4();
			
	}

}
