package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

/**
 * Listener class for the button to select the ITF-14 big bar option of the activity
 * */
public class ITF14BigBarClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    /**
     * The passing key must be set before saveAndOpen, so the opened screen knows it is choosing
     * the ITF-14 big bar option.
     */
    @Override
    public void onClick(View v) {
        // Set the passing key
        activity.passingKey = "itf14BigBar";

        // Launches the requested activity and data transfer
        activity.saveAndOpen(activity.dateTimeIntent);
    }


    public ITF14BigBarClickListener(ActivityFieldPropertiesBarcodeITF14 activity) {
        this.activity = activity;
    }
}
