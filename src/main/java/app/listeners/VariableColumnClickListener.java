/*
 * Sets the owner's key to the variable database column tag, then launches the owner's selector
 * intent.
 */
package app.listeners;

import android.view.View;

public class VariableColumnClickListener implements View.OnClickListener {
    public final VariableDatabaseActivity owner;
    public VariableColumnClickListener(VariableDatabaseActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task click variable database column.
     */
    @Override
    public void onClick(View v) {
        // Assigned first, so the key is set before launchIntent runs.
        owner.key = "variableDatabaseColumn";
        owner.launchIntent(owner.selectorIntent);
    }
}
