/*
 * Sets passedKey to "barcodeTextVisible", then calls openActivityWithState with the activity's
 * selectorOptionsIntent, so the field already holds this value when the call runs. The clicked
 * view itself is ignored.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

// Click listener for ActivityFieldPropertiesBarcodeStandard: stores the
// text-visible key and opens the options selector.
public class BarcodeStandardTextVisibleClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeStandardTextVisibleClickListener(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passedKey = "barcodeTextVisible";
        activity.openActivityWithState(activity.selectorOptionsIntent);
    }
}
