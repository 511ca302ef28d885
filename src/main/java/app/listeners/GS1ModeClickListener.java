/*
 * Click listener that stores the key "GS1IA1" in activity.key and then calls startWithExtras with
 * selectorDescriptionsIntent; the key is written before that call.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

/** Listener for click: opens the selector with the GS1IA1 key. */
public class GS1ModeClickListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public GS1ModeClickListener(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.key = "GS1IA1";
        activity.startWithExtras(activity.selectorDescriptionsIntent);
    }
}
