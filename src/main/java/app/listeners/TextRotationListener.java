/*
 * Rotation button of the text properties screen: it sets the activity's passingKey to
 * textRotation, then launches selectorOptionsIntent through launchActivity.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextRotationListener implements OnClickListener {
	
	// Declarations and initializations.
	public final ActivityFieldPropertiesText activity;
	
	public TextRotationListener(ActivityFieldPropertiesText text){
		activity = text;
	}

	@Override
	public void onClick(View v) {
        
		activity.passingKey = "textRotation";
		activity.launchActivity(activity.selectorOptionsIntent);
        
	}

}
