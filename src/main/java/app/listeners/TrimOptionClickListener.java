/*
 * On click, sets the key and insertion value on the owning VariableFieldLinkActivity, then opens
 * its selector-options screen through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class TrimOptionClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;
    public TrimOptionClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.passingKey = "variableFieldTrim5";
        owner.changeInsertion = "5";
        owner.launchWithExtras(owner.selectorOptionsIntent);
    }
}
