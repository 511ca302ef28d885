package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

// Listener for the onClick action.
public class QrClickListener implements View.OnClickListener{
	
	// Bring the variable values and keep them for the lifetime of the listener.
	public QrClickListener(ActivityFieldPropertiesBarcodeQR act){
		// The activity is kept for the lifetime of the listener.
		activity = act;
	}
	
	// Control instance.
	public final ActivityFieldPropertiesBarcodeQR activity;

	/**
	 * Any click on the bound view leaves the editor through exitEditor.
	 */
	@Override
	public void onClick(View v) {
		//Tell it to the controlling activity.
		activity.exitEditor();
    }	
}
