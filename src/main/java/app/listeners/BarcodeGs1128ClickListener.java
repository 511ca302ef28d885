/*
 * Click handler that sets the GS1-128 barcode visibility key as the value being chosen, then opens
 * the activity's selector intent through its own launch method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class BarcodeGs1128ClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeGS1128 activity;
    public BarcodeGs1128ClickListener(ActivityFieldPropertiesBarcodeGS1128 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "barcodeGS1128Visibility";
        activity.launchWithState(activity.selectorIntent);
    }
}
