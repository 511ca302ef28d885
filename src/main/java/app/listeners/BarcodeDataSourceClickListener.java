/*
 * Click handler on the barcode properties screen that records the data-source key and opens the
 * options selector.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

import java.util.Objects;

public class BarcodeDataSourceClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeDataSourceClickListener(ActivityFieldPropertiesBarcodeStandard activityFieldPropertiesBarcodeStandard) {
        this.activity = activityFieldPropertiesBarcodeStandard;
    }

    @Override
    public void onClick(View v) {
    
        // A null purchasesManager throws NullPointerException here, before passedKey is changed or
        // any screen is opened.
        Objects.requireNonNull(activity.purchasesManager);
        activity.passedKey = "barcodeDataSource";
        activity.openActivityWithState(activity.selectorOptionsIntent);
    }
}
