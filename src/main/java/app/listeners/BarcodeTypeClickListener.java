/*
 * Handles a click by having the ActivitySelectorBarcodeType it holds open its intentITF14 through
 * openActivityAndFinish; the listener keeps no state of its own.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener implements View.OnClickListener {

    public final ActivitySelectorBarcodeType activity;

    public BarcodeTypeClickListener(ActivitySelectorBarcodeType asbt) {
        activity = asbt;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityAndFinish(activity.intentITF14);
    }
}
