/*
 * Click handler for the Codabar properties screen that records which setting is being edited, then
 * opens the owner's date-time target.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarClickListener4 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeCodabar owner;
    public CodabarClickListener4(ActivityFieldPropertiesBarcodeCodabar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Set before openTarget, so the key is already in place when the owner opens the target.
        this.owner.pendingAction = "codabarBigBar";
        this.owner.openTarget(this.owner.dateTimeIntent);
    }
}
