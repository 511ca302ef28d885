/*
 * Records the Code 39 Extended barcode family string as barType on ActivitySelectorBarcodeType. It
 * then opens intentStandard and closes the selector through openActivityAndFinish, with barType
 * set before that call.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

public class SelectCode39ExtendedClickListener implements View.OnClickListener {

    public final ActivitySelectorBarcodeType owner;

    public SelectCode39ExtendedClickListener(ActivitySelectorBarcodeType owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.barType = owner.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
        owner.openActivityAndFinish(owner.intentStandard);
    }
}
