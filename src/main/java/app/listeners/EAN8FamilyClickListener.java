package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

/**
 * Click listener for the EAN-8 barcode family button of ActivitySelectorBarcodeType.
 * Launches the standard barcode type selector for EAN-8 family.
 */
public class EAN8FamilyClickListener implements View.OnClickListener {

    public final ActivitySelectorBarcodeType activity;

    public EAN8FamilyClickListener(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // barType comes from a string resource, so its exact value can differ by locale. It is set
        // before the standard selector opens.
        activity.barType = activity.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
        activity.openActivityAndFinish(activity.intentStandard);
    }
}
