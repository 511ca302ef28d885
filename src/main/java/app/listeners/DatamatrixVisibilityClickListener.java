/*
 * Click handler that records a pending action key on the Datamatrix properties activity and then
 * navigates to that activity's selector intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class DatamatrixVisibilityClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix ACTIVITY;

    public DatamatrixVisibilityClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is written before navigateTo is called, so the activity already holds it when
        // navigation starts.
        ACTIVITY.pendingAction = "datamatrixVisibility";
        ACTIVITY.navigateTo(ACTIVITY.selectorIntent);
    }

}
