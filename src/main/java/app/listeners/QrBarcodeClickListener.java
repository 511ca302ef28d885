/*
 * Click handler that sets the owner's passingKey to "QRVisibility" and then opens selectorIntent
 * through openScreen, so the key is set before the screen opens.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class QrBarcodeClickListener implements View.OnClickListener {
    
    public final ActivityFieldPropertiesBarcodeQR owner;
    
    public QrBarcodeClickListener(ActivityFieldPropertiesBarcodeQR instance) {
        
        owner = instance;
        
    }
    
    @Override
	public void onClick(View v) {
        
        owner.passingKey = "QRVisibility";
        owner.openScreen(owner.selectorIntent);
        
    }

}
