/*
 * On click, sets the owner's passing key and insertion marker for the third trim variable, then
 * launches the owner's selector options screen with its extras.
 */
package app.listeners;

import android.view.View;

public class TrimVariableClickListener implements android.view.View.OnClickListener {

    public final VariableFieldLinkActivity owner;

    @Override
    public void onClick(View view) {

        owner.passingKey = "variableFieldTrim3";
        owner.changeInsertion = "3";
        owner.launchWithExtras(owner.selectorOptionsIntent);

    }

    public TrimVariableClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }
}
