/*
 * Marks QR error settings as the value being chosen, then opens the owner's selector intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class QrErrorsClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeQR owner;
    public QrErrorsClickListener(ActivityFieldPropertiesBarcodeQR owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task QR errors.
     */
    @Override
    public void onClick(View v) {
        // Stored on the owner before openScreen, so the key is in place when the selector is
        // launched.
        owner.passingKey = "barcodeQRErrors";
        owner.openScreen(owner.selectorIntent);
    }
}
