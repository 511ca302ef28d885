/*
 * On click, sets the standard barcode activity's passedKey to "barcodeMultiplicity", then opens
 * its selectorOptionsIntent through openActivityWithState; the key is set first so it is current
 * when that call runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class StandardBarcodeClickListener3 implements View.OnClickListener {
    private final ActivityFieldPropertiesBarcodeStandard activity;

    @Override
    public void onClick(View view) {
        activity.passedKey = "barcodeMultiplicity";
        activity.openActivityWithState(activity.selectorOptionsIntent);
    }

    public StandardBarcodeClickListener3(ActivityFieldPropertiesBarcodeStandard activityFieldPropertiesBarcodeStandard) {
        this.activity = activityFieldPropertiesBarcodeStandard;
    }
}
