/*
 * Click handler on the QR properties screen. It sets passingKey to "barcodeQRCodeModel" before
 * opening selectorIntent through openScreen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class QrClickListener4 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeQR qrActivity;

    @Override
    public void onClick(View view) {
        qrActivity.passingKey = "barcodeQRCodeModel";
        qrActivity.openScreen(qrActivity.selectorIntent);
    }

    public QrClickListener4(ActivityFieldPropertiesBarcodeQR qr) {
        qrActivity = qr;
    }
}
