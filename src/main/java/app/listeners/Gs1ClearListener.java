/*
 * Clear button of the GS1 properties screen: each click sets selectedIa5Text, dataSourceDefault5,
 * dataSourceKeyDefault5 and ia5ResolvedText to empty text and leaves every other field as it is.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1ClearListener implements OnClickListener {
	
	// Declarations and initializations.
	public final ActivityPropertiesGS1 activity;
	
	// Constructor.
	public Gs1ClearListener(ActivityPropertiesGS1 gs){
		this.activity = gs;
	}

	@Override
	public void onClick(View v) {
		
		activity.selectedIa5Text.setText("");
		activity.dataSourceDefault5.setText("");
		activity.dataSourceKeyDefault5.setText("");
		activity.ia5ResolvedText.setText("");
		
	}

}
