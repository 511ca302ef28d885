/*
 * Sets the activity's key to the fixed string GS1IA5 and then calls startWithExtras with its
 * descriptions selector intent, so the key is already in place when the start runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class GS1IA5ClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 activity;

    public GS1IA5ClickListener(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.key = "GS1IA5";
        activity.startWithExtras(activity.selectorDescriptionsIntent);
    }
}
