/*
 * Click handler that opens the barcode-type screen by passing the owner's barcodeTypeIntent to its
 * startActivityWithState method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;

public class FieldTypeSelectorClickListener implements View.OnClickListener {
    public final ActivitySelectorFieldType owner;

    @Override
    public void onClick(View v) {
        owner.startActivityWithState(owner.barcodeTypeIntent);
    }

    public FieldTypeSelectorClickListener(ActivitySelectorFieldType owner) {
        this.owner = owner;
    }
}
