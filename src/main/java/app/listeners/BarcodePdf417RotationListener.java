/*
 * Sends the user to the rotation selector for a PDF417 barcode field. The click first stores the
 * key "barcodePDF417Rotation" on the activity and then opens its selectorOptionsIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

public class BarcodePdf417RotationListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodePDF417 pdf417Activity;

    public BarcodePdf417RotationListener(ActivityFieldPropertiesBarcodePDF417 activity) {
        this.pdf417Activity = activity;
    }

    public void onClick(View v) {
        pdf417Activity.passingKey = "barcodePDF417Rotation";
        pdf417Activity.openScreen(pdf417Activity.selectorOptionsIntent);
    }
}
