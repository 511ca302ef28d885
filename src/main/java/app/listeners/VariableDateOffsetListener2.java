/*
 * Click handler that stores the date-offset field key, calls refreshVariableKey, and then opens
 * the selector with the activity's extras. The key is set before both the refresh and the launch.
 */
package app.listeners;

import android.view.View;

public class VariableDateOffsetListener2 implements View.OnClickListener {

    public final VariableDateOffsetActivity activity;

    public VariableDateOffsetListener2(VariableDateOffsetActivity variableActivity) {
        activity = variableActivity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "variableDateOffsetField";
        activity.refreshVariableKey();
        // Load the appropriate intent
        activity.launchWithExtras(activity.selectorIntent);
    }
}
