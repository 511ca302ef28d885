/*
 * Forwards each click to the barcode-standard properties activity given at construction, which
 * then opens its direct value dialog; the listener keeps no other state.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class BarcodeStandardClickListener3 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeStandardClickListener3(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDirectValueDialog();
    }
}
