/*
 * Click handler that sets the owner's passingKey to "textAutoScale" and then launches
 * selectorOptionsIntent through launchActivity.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextAutoScaleClickListener implements View.OnClickListener {
	
	public final ActivityFieldPropertiesText owner;
	
	public TextAutoScaleClickListener(ActivityFieldPropertiesText instance) {
		
		owner = instance;
		
	}
	
	@Override
	public void onClick(View v) {
			
		owner.passingKey = "textAutoScale";
		owner.launchActivity(owner.selectorOptionsIntent);
			
	}

}
