/*
 * Click handler for a QR barcode properties screen. It sets the activity's passingKey to the
 * charset key and then calls the activity's openScreen with its selectorIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class BarcodeQrCharsetClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeQR activity;

    public BarcodeQrCharsetClickListener(ActivityFieldPropertiesBarcodeQR fieldPropertiesBarcodeQR) {
        activity = fieldPropertiesBarcodeQR;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "barcodeQRCharset";
        activity.openScreen(activity.selectorIntent);
    }
}
