/*
 * Opens the selector for the QR mask option. It sets passingKey to barcodeQRMask on the owner,
 * then calls openScreen with selectorIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class QrMaskListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodeQR owner;
    
    @Override
    public void onClick(View v)
    {
        owner.passingKey = "barcodeQRMask";
        owner.openScreen(owner.selectorIntent);
    }
    
    public QrMaskListener(ActivityFieldPropertiesBarcodeQR barcode) { this.owner = barcode; }
}
