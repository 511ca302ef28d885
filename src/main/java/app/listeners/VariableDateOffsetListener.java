/*
 * Sets passingKey to the date-offset format key, calls refreshVariableKey, then opens the selector
 * intent. This order keeps the key set before both calls.
 */
package app.listeners;

import android.view.View;

public class VariableDateOffsetListener implements View.OnClickListener {

    public final VariableDateOffsetActivity variableActivity;

    public VariableDateOffsetListener(VariableDateOffsetActivity activity) {
        this.variableActivity = activity;
    }

    @Override
    public void onClick(View v) {
        variableActivity.passingKey = "variableDateOffsetFormat";
        variableActivity.refreshVariableKey();
        variableActivity.launchWithExtras(variableActivity.selectorIntent);
    }

}
