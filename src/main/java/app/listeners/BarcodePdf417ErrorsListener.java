package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

/**
 * Listener for PDF417 error correction level selection.
 */
public class BarcodePdf417ErrorsListener implements View.OnClickListener{

	public final ActivityFieldPropertiesBarcodePDF417 owner;

	public BarcodePdf417ErrorsListener(ActivityFieldPropertiesBarcodePDF417 owner)
	{
		this.owner = owner;
	}

    /**
     * Opens options selector for PDF417 error correction level.
     */
	@Override
	public void onClick(View v) {
		// Show options activity selector with PDF417 error level options
		owner.passingKey = "barcodePDF417Errors";
		// The key is stored on the owner before navigation, so it is already set when openScreen
		// runs. The string must match what the selector results are read against.
		owner.openScreen(owner.selectorOptionsIntent);
	}

}
