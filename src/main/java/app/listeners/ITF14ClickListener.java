/*
 * Forwards any click on its view to saveAndExit on the ITF14 field-properties activity passed to
 * the constructor; the listener holds only that reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class ITF14ClickListener implements View.OnClickListener {
    private final ActivityFieldPropertiesBarcodeITF14 activity;

    @Override
    public void onClick(View view) {
        activity.saveAndExit();
    }

    public ITF14ClickListener(ActivityFieldPropertiesBarcodeITF14 activityFieldPropertiesBarcodeITF14) {
        this.activity = activityFieldPropertiesBarcodeITF14;
    }
}
