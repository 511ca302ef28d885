package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

/**
 * Listener for barcode family selection.
 *
 * <p>Allows user to select which barcode encoding standard to use.
 */
public class BarcodeStandardFamilyListener implements View.OnClickListener{

	public final ActivityFieldPropertiesBarcodeStandard owner;

	public BarcodeStandardFamilyListener(ActivityFieldPropertiesBarcodeStandard owner)
	{
		this.owner = owner;
	}

    /**
     * Opens selector for barcode standard family selection.
     */
	@Override
	public void onClick(View v) {
		owner.passedKey = "barcodeFamily";
		// passedKey is set before opening so the owner knows the family selector is open. The
		// "barcodeFamily" string must stay in sync with the owner.
		owner.openActivityWithState(owner.selectorOptionsIntent);						
	}

}
