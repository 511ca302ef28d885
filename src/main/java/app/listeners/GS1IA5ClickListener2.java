package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

/**
 * Listener class for the button to select the IA5 variable type of the activity
 * */
public class GS1IA5ClickListener2 implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    /**
     * The key must be set before startWithExtras, so the selector opens for the IA5 variable type.
     */
    @Override
    public void onClick(View v) {
        // The activity knows the function to execute
        activity.key = "GS1IA5VarType";

        // Launch the requested activity and data transfer
        activity.startWithExtras(activity.selectorIntent);
    }

    public GS1IA5ClickListener2(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }
}
