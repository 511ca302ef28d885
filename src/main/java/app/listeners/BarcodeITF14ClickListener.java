/*
 * On a click, stores "barcodeITF14Rotation" in the activity's passingKey and then calls
 * saveAndOpen with its dateTimeIntent. The key is written before the call, so it is already set
 * while that call runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class BarcodeITF14ClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14 activity;
    public BarcodeITF14ClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14 activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        activity.passingKey = "barcodeITF14Rotation";
        activity.saveAndOpen(activity.dateTimeIntent);
    }
}
