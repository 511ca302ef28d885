/*
 * Click handler that calls the owner's returnToSetup on each click.
 */
package app.listeners;

import android.view.View;

public class TriggerClickListener implements View.OnClickListener {
    public final VariableDatabaseActivity owner;

    @Override
    public void onClick(View v) {
        owner.returnToSetup();
    }

    public TriggerClickListener(VariableDatabaseActivity owner) {
        this.owner = owner;
    }
}
