/*
 * Click handler that sets passingKey to "variableFieldTrim2" and changeInsertion to "2", then
 * launches selectorOptionsIntent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class TrimFieldClickListener2 implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;

    @Override
    public void onClick(View v) {
        owner.passingKey = "variableFieldTrim2";
        owner.changeInsertion = "2";
        // Both fields are assigned before this launch, so their new values are already set when
        // launchWithExtras runs.
        owner.launchWithExtras(owner.selectorOptionsIntent);
    }

    public TrimFieldClickListener2(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }
}
