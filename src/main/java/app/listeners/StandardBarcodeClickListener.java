/*
 * Click listener that sets the standard barcode activity's passedKey to "barcodeSmallBar" and
 * opens its selectorOptionsIntent through openActivityWithState.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class StandardBarcodeClickListener implements View.OnClickListener {

	public final ActivityFieldPropertiesBarcodeStandard standardActivity;

	public StandardBarcodeClickListener(ActivityFieldPropertiesBarcodeStandard standardActivity) {
		this.standardActivity = standardActivity;
	}

	@Override
	public void onClick(View v) {
		// Assigned first, so the key is stored before the open call runs.
		standardActivity.passedKey = "barcodeSmallBar";
		standardActivity.openActivityWithState(standardActivity.selectorOptionsIntent);
	}
			
}
