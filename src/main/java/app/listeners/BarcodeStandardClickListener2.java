/*
 * Click handler for the standard barcode properties screen that stores the "barcodeVisibility" key
 * on the activity and opens its selector options screen through openActivityWithState.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class BarcodeStandardClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeStandardClickListener2(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // passedKey is set first, before the call that opens selectorOptionsIntent.
        this.activity.passedKey = "barcodeVisibility";
        this.activity.openActivityWithState(this.activity.selectorOptionsIntent);
    }

}
