/*
 * On click, sets the activity's passing key to variableFieldLink1 and its change insertion to the
 * string 1. It then opens the options-descriptions selector intent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class FieldLinkClickListener implements View.OnClickListener {

    private final VariableFieldLinkActivity activity;

    public FieldLinkClickListener(VariableFieldLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.passingKey = "variableFieldLink1";
        activity.changeInsertion = "1";
        activity.launchWithExtras(activity.selectorOptionsDescriptionsIntent);
    }
}
