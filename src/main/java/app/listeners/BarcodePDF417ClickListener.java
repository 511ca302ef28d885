/*
 * On a click, puts "PDF417Visibility" into the activity's passingKey and then opens its
 * selectorOptionsIntent through openScreen. The key is written first, so it is already set when
 * openScreen runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;

public class BarcodePDF417ClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417 activity;
    public BarcodePDF417ClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417 activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        activity.passingKey = "PDF417Visibility";
        activity.openScreen(activity.selectorOptionsIntent);
    }
}
