package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

/**
 * Opens the description selector for one GS1 property.
 */
public class Gs1IA3ClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 activity;


    public Gs1IA3ClickListener(ActivityPropertiesGS1 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Marks the property being chosen before the selector opens.
        activity.key = "GS1IA3";
        activity.startWithExtras(activity.selectorDescriptionsIntent);
    }
}
