/*
 * Click handler that gives the GS1-128 barcode screen's properties intent to its launchWithState
 * method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class Gs1128ClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeGS1128 owner;
    public Gs1128ClickListener2(ActivityFieldPropertiesBarcodeGS1128 owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task GS1 128.
     */
    @Override
    public void onClick(View v) {
        // Only the owner's fields are used; the clicked view is ignored.
        owner.launchWithState(owner.propertiesIntent);
    }
}
