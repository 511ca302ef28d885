package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

/**
 * Click listener for the Code 39 barcode family button of ActivitySelectorBarcodeType.
 * Launches the standard barcode type selector for the Code 39 family.
 */
public class Code39FamilyClickListener implements View.OnClickListener {

    public final ActivitySelectorBarcodeType activity;

    public Code39FamilyClickListener(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.barType = activity.getString(R.string.LIST_Values_BarcodeFamilyCode39);
        activity.openActivityAndFinish(activity.intentStandard);
    }
}
