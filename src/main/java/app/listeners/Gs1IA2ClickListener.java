/*
 * Sets the GS1 properties activity's key to "GS1IA2", then starts its selector descriptions
 * intent. The key is set first so it is in place when startWithExtras runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1IA2ClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 activity;

    public Gs1IA2ClickListener(ActivityPropertiesGS1 activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.key = "GS1IA2";
        activity.startWithExtras(activity.selectorDescriptionsIntent);
    }
}
