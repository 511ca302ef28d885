/*
 * Passes a click straight to the barcode-standard properties activity's handleBackNavigation; the
 * only state it holds is the activity reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class BarcodeStandardBackListener implements View.OnClickListener{
    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeStandardBackListener(ActivityFieldPropertiesBarcodeStandard activity){ this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.handleBackNavigation();
    }
}
