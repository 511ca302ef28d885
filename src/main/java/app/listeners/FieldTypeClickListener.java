/*
 * Click handler that makes its ActivitySelectorFieldType owner open the owner's
 * textPropertiesIntent through startActivityWithState, ignoring which view was clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;

public class FieldTypeClickListener implements View.OnClickListener {
	
	public final ActivitySelectorFieldType owner;
	
	public FieldTypeClickListener(ActivitySelectorFieldType instance) {
		
		owner = instance;
		
	}

	@Override
	public void onClick(View v) {
			
		owner.startActivityWithState(owner.textPropertiesIntent);
			
	}

}
