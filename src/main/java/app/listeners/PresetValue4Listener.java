/*
 * Click handler that stores dispenser number "4" as text on the activity and then opens the list
 * screen with its extras.
 */
package app.listeners;

import android.view.View;

public class PresetValue4Listener implements View.OnClickListener {

    public final DispenserConfigActivity activity;

    public PresetValue4Listener(DispenserConfigActivity dispenserConfigActivity) {
        activity = dispenserConfigActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dispenserNumber = "4";
        // Load the information view in normal mode
        activity.launchWithExtras(activity.listIntent);
    }
}
