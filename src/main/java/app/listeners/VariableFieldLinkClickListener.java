/*
 * Prepares a field-link choice on the owner, setting its passing key and its change insertion
 * value, then launches the selector options intent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class VariableFieldLinkClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;
    public VariableFieldLinkClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    /**
     * Click links variable.
     */
    @Override
    public void onClick(View v) {
        owner.passingKey = "variableFieldLink5";
        owner.changeInsertion = "5";
        owner.launchWithExtras(owner.selectorOptionsDescriptionsIntent);
    }
}
