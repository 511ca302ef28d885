/*
 * Sets the activity's pendingAction to "barcodeDatamatrixRotation", then calls navigateTo with
 * selectorIntent. The assignment comes first, so the field already holds this value when
 * navigation starts.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

// Click listener for ActivityFieldPropertiesBarcodeDatamatrix: stores the
// rotation key and opens the selector.
public class BarcodeDatamatrixRotationClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public BarcodeDatamatrixRotationClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = "barcodeDatamatrixRotation";
        activity.navigateTo(activity.selectorIntent);
    }
}
