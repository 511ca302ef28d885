/*
 * On click, sets the GS1-128 properties activity's passing key to barcodeGS1128TextVisible and
 * launches its selector intent through launchWithState. The key is assigned first, so it is
 * already in place when the launch runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class Gs1128TextVisibleClickListener implements View.OnClickListener {

    private final ActivityFieldPropertiesBarcodeGS1128 activity;

    public Gs1128TextVisibleClickListener(ActivityFieldPropertiesBarcodeGS1128 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.passingKey = "barcodeGS1128TextVisible";
        activity.launchWithState(activity.selectorIntent);

    }
}
