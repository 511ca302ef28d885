/*
 * Click handler that asks its ActivityFieldPropertiesBarcodePDF417 owner to show its default value
 * dialog, whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

public class PdfBarcodeClickListener2 implements View.OnClickListener {
	
	public final ActivityFieldPropertiesBarcodePDF417 owner;
	
	public PdfBarcodeClickListener2(ActivityFieldPropertiesBarcodePDF417 instance) {
		owner = instance;
	}
	
	@Override
	public void onClick(View v) {
		owner.showDefaultValueDialog();
	}

}
