/*
 * Click handler on the barcode type selector. It calls the activity's openActivityAndFinish with
 * the activity's intentGS1128, so the selector screen finishes as that screen opens.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener4 implements View.OnClickListener  {

    public final ActivitySelectorBarcodeType activity;

    public BarcodeTypeClickListener4(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityAndFinish(activity.intentGS1128);
    }
}
