/*
 * Opens the printer selector for the support printer, using a PrinterSettings built from the
 * owner's default company and model fields.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

import app.pelsavo.PrinterSettings;

public class SupportPrinterClickListener2 implements View.OnClickListener {
	
	public final SupportActivity owner;
	
	public SupportPrinterClickListener2(final SupportActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		
		
		String model = owner.getString(R.string.GeneralDefault);
		
		// Both IDs are "SUPPORT", and the ten remaining fields all get the localized default
		// string.
		owner.printer = new PrinterSettings("SUPPORT", "SUPPORT",
				owner.printerCompanyDefault.getText().toString(),
				owner.printerModelDefault.getText().toString(),
				model, model, model, model, model, model, model, model,
				model, model);
		owner.passedKey = "supportPrinterModel";
		owner.launchWithState(owner.selectorIntent);
		
	}
		
	


}
