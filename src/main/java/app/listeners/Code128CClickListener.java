/*
 * Click handler for the barcode-type selector. It sets barType to the
 * LIST_Values_BarcodeFamilyCode128C string and then calls openActivityAndFinish with
 * intentStandard, so barType is in place before the next screen opens.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

public class Code128CClickListener implements View.OnClickListener {
    public final ActivitySelectorBarcodeType barcodeTypeActivity;

    @Override
    public void onClick(View view) {
        barcodeTypeActivity.barType = barcodeTypeActivity.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
        barcodeTypeActivity.openActivityAndFinish(barcodeTypeActivity.intentStandard);
    }

    public Code128CClickListener(ActivitySelectorBarcodeType type) {
        barcodeTypeActivity = type;
    }
}
