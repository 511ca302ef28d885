package app.listeners;

import android.view.View;

// Records the "variableCDModule" key, commits the current fields and
// launches the options flow.
public class VariableCdModuleClickListener implements View.OnClickListener {

    public final VariableCheckDigitActivity activity;

    public VariableCdModuleClickListener(VariableCheckDigitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "variableCDModule";
        // Fields are committed before launch, so the options flow starts from the current edits.
        activity.commitFieldsToDocument();
        activity.launchWithState(activity.optionsIntent);
    }
}
