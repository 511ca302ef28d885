/*
 * Routes a click to the barcode-type selector, which opens its data matrix intent and finishes
 * itself.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener6 implements View.OnClickListener {
    /**
     * Kept so the click can reach the selector's intent field.
     */
    public final ActivitySelectorBarcodeType activity;

    public BarcodeTypeClickListener6(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityAndFinish(activity.intentDatamatrix);
    }
}
