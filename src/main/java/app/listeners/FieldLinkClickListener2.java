/*
 * Click handler that sets the owner's passing key to "variableFieldLink4" and its insertion value
 * to "4", then launches the selector-options-description intent through the owner's
 * launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class FieldLinkClickListener2 implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;

    public FieldLinkClickListener2(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passingKey = "variableFieldLink4";
        owner.changeInsertion = "4";
        owner.launchWithExtras(owner.selectorOptionsDescriptionsIntent);
    }
}
