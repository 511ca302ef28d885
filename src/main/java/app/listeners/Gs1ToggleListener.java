/*
 * Forwards each click to editDirectValue1 on the GS1 properties activity given at construction.
 * The listener keeps no state besides that reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1ToggleListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 gs1PropertiesActivity;

    public Gs1ToggleListener(ActivityPropertiesGS1 activity) {
        this.gs1PropertiesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        gs1PropertiesActivity.editDirectValue1();
    }
}
