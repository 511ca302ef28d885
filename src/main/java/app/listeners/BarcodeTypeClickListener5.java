/*
 * Click listener bound to an ActivitySelectorBarcodeType; each click hands that activity's
 * intentQR field to its openActivityAndFinish method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener5 implements View.OnClickListener {
    public final ActivitySelectorBarcodeType activity;

    public BarcodeTypeClickListener5(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View V) {
        this.activity.openActivityAndFinish(this.activity.intentQR);
    }
}
