/*
 * On click, sets the PDF417 properties activity's passingKey to "barcodePDF417Style", then opens
 * its selectorOptionsIntent through openScreen; the key is set first so it is current when
 * openScreen runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

public class PDF417ClickListener implements android.view.View.OnClickListener {

    private final ActivityFieldPropertiesBarcodePDF417 activity;

    public PDF417ClickListener(ActivityFieldPropertiesBarcodePDF417 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passingKey = "barcodePDF417Style";
        activity.openScreen(activity.selectorOptionsIntent);
    }
}
