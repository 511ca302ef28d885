/*
 * Records a Codabar small-bar request on the owner, then opens the owner's date-time intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarSmallBarClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeCodabar owner;
    public CodabarSmallBarClickListener(ActivityFieldPropertiesBarcodeCodabar owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task small bar codabar.
     */
    @Override
    public void onClick(View v) {
        // Assigned before openTarget runs, so the key is already in place when the launch happens.
        owner.pendingAction = "codabarSmallBar";
        owner.openTarget(owner.dateTimeIntent);
    }
}
