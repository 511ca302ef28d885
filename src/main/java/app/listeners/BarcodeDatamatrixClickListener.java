/*
 * Handles a click by setting the owning activity's pendingAction to "barcodeDatamatrixCharset" and
 * then passing its selectorIntent to navigateTo. The key is set first, so it is already in place
 * while navigation runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class BarcodeDatamatrixClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix activity;
    public BarcodeDatamatrixClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        activity.pendingAction = "barcodeDatamatrixCharset";
        activity.navigateTo(activity.selectorIntent);
    }
}
