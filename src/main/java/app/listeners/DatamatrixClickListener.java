/*
 * Forwards any click to returnToDesign on the datamatrix field-properties activity it was given;
 * the listener keeps no state of its own.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class DatamatrixClickListener implements View.OnClickListener {
    private final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public DatamatrixClickListener(ActivityFieldPropertiesBarcodeDatamatrix activityFieldPropertiesBarcodeDatamatrix) {
        this.activity = activityFieldPropertiesBarcodeDatamatrix;
    }

    @Override
    public void onClick(View view) {
        activity.returnToDesign();
    }
}
