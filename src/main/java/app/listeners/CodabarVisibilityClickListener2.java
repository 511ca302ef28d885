package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

/**
 * Listener class for the button to select the Codabar visibility option of the activity
 * */
public class CodabarVisibilityClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeCodabar activity;

    @Override
    public void onClick(View v) {
        // Must be set before openTarget, so the opened screen knows it is choosing the Codabar
        // visibility option.
        activity.pendingAction = "barcodeCodabarVisibility";

        // Launches the requested activity and data transfer
        activity.openTarget(activity.dateTimeIntent);
    }

    public CodabarVisibilityClickListener2(ActivityFieldPropertiesBarcodeCodabar activity) {
        this.activity = activity;
    }
}
