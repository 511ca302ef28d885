/*
 * Click handler that makes the PDF417 barcode properties screen run its exitWithSave method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

/** PDF417 click listener. */
public class Pdf417ClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodePDF417 owner;
    public Pdf417ClickListener(ActivityFieldPropertiesBarcodePDF417 owner) {
        this.owner = owner;
    }

    /** Runs with default task PDF417. */
    @Override
    public void onClick(View v) {
        // The view argument is not used; all work is left to the owner.
        owner.exitWithSave();
    }
}
