/*
 * Click handler for an ITF-14 barcode properties screen that stores a visibility key on the
 * activity and has it save and open its date-time screen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class BarcodeITF14ClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public BarcodeITF14ClickListener2(ActivityFieldPropertiesBarcodeITF14 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is stored before saveAndOpen is called with dateTimeIntent.
        this.activity.passingKey = "barcodeITF14Visibility";
        this.activity.saveAndOpen(this.activity.dateTimeIntent);
    }
}
