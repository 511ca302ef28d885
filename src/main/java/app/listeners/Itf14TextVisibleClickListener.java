/*
 * Click handler that stores the ITF-14 text-visibility key and opens dateTimeIntent through the
 * activity's saveAndOpen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class Itf14TextVisibleClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public Itf14TextVisibleClickListener(ActivityFieldPropertiesBarcodeITF14 activityFieldPropertiesBarcodeITF14) {
        this.activity = activityFieldPropertiesBarcodeITF14;
    }

    @Override
    public void onClick(View v) {
        // The key is assigned before saveAndOpen runs, so it is already in place during that call.
        activity.passingKey = "barcodeITF14TextVisible";
        activity.saveAndOpen(activity.dateTimeIntent);
    }
}
