/*
 * Marks the Datamatrix data-source action as pending on the activity, then opens its selector
 * intent. The key is set first, so it is already in place when navigation starts.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class DatamatrixSourceListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix datamatrixActivity;

    public DatamatrixSourceListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.datamatrixActivity = activity;
    }

    @Override
    public void onClick(View v) {
        datamatrixActivity.pendingAction = "barcodeDatamatrixDataSource";
        datamatrixActivity.navigateTo(datamatrixActivity.selectorIntent);
    }
}
