/*
 * Click handler that stores cutter "13" as text on the activity and then opens the applicator
 * screen with its extras.
 */
package app.listeners;

import android.view.View;

public class PresetValue13Listener implements View.OnClickListener {

    public final CutterListActivity activity;

    public PresetValue13Listener(CutterListActivity cutterListActivity) {
        activity = cutterListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedCutter = "13";
        // Load the property edit view
        activity.launchWithExtras(activity.applicatorIntent);
    }
}
