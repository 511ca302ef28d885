/*
 * Click handler that asks the barcode type selector to open its PDF417 intent and finish itself.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener7 implements View.OnClickListener {
    public final ActivitySelectorBarcodeType owner;
    public BarcodeTypeClickListener7(ActivitySelectorBarcodeType owner) {
        // Keeps the selector activity that holds both the intent and the launch method.
        this.owner = owner;
    }

    /**
     * Switches onto PDF417 type.
     */
    @Override
    public void onClick(View v) {
        owner.openActivityAndFinish(owner.intentPDF417);
    }
}
