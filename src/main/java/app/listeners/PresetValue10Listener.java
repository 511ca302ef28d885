/*
 * Click handler that stores applicator number "10" as text on the activity and then opens the
 * applicators screen with its extras.
 */
package app.listeners;

import android.view.View;

public class PresetValue10Listener implements View.OnClickListener {

    public final ApplicatorsActivity activity;

    public PresetValue10Listener(ApplicatorsActivity applicatorsActivity) {
        activity = applicatorsActivity;
    }


    @Override
    public void onClick(View v) {
        activity.applicatorNumber = "10";
        // Load the information view in normal mode
        activity.startWithExtras(activity.applicatorsIntent);
    }
}
