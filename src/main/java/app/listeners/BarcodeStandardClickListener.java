/*
 * On a click, writes "barcodeRotation" to the activity's passedKey and then calls
 * openActivityWithState with its selectorOptionsIntent. The write comes first, so the key is in
 * place when that call runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

public class BarcodeStandardClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard activity;
    public BarcodeStandardClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        activity.passedKey = "barcodeRotation";
        activity.openActivityWithState(activity.selectorOptionsIntent);
    }
}
