/*
 * Click handler that sets the owner activity's key to "variableDatabaseTable" and then launches
 * the owner's selector intent, in that order.
 */
package app.listeners;

import android.view.View;

public class DatabaseTableClickListener implements View.OnClickListener {
    public final VariableDatabaseActivity owner;

    public DatabaseTableClickListener(VariableDatabaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.key = "variableDatabaseTable";
        owner.launchIntent(owner.selectorIntent);
    }
}
