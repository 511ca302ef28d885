/*
 * Click handler that sets a fixed passing key and insertion value on its target activity, then has
 * that activity launch its selector options descriptions intent.
 */
package app.listeners;

import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity target;

    public LinkClickListener(VariableFieldLinkActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.passingKey = "variableFieldLink2";
        target.changeInsertion = "2";
        target.launchWithExtras(target.selectorOptionsDescriptionsIntent);
    }
}
