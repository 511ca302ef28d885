/*
 * On click, opens the activity's shared input dialog for the fourth variable.
 */
package app.listeners;

import android.view.View;

public class VariableValueClickListener implements View.OnClickListener {
    public final PrintLabelsActivity variableEditActivity;

    public VariableValueClickListener(PrintLabelsActivity activity) {
        this.variableEditActivity = activity;
    }

    public void onClick(View v) {
        // The key name at index 3, input4Button and index 3 are passed together, so the dialog
        // edits that one slot.
        PrintLabelsActivity.showInputDialog(variableEditActivity, variableEditActivity
                .labelData.keyNames.get(3), variableEditActivity.input4Button, 3);
    }
}
