/*
 * A click sets the owner's passingKey to "barcodeQRRotation" and opens the owner's selector intent
 * through openScreen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

public class QRRotationClickListener implements View.OnClickListener
{
	public final ActivityFieldPropertiesBarcodeQR owner;

	public QRRotationClickListener(ActivityFieldPropertiesBarcodeQR qr)
	{
		this.owner = qr;
	}

	@Override
	public void onClick(View v)
	{
		owner.passingKey = "barcodeQRRotation";
		owner.openScreen(owner.selectorIntent);
	}
}
