/*
 * Records the ITF-14 data-source key in the activity's passingKey, then calls saveAndOpen with the
 * date-time intent. The key is therefore set before that call.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class Itf14SourceListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 itf14Activity;

    public Itf14SourceListener(ActivityFieldPropertiesBarcodeITF14 activity) {
        this.itf14Activity = activity;
    }

    @Override
    public void onClick(View v) {
        itf14Activity.passingKey = "barcodeITF14DataSource";
        itf14Activity.saveAndOpen(itf14Activity.dateTimeIntent);
    }
}
