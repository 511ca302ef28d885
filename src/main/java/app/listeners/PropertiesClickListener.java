/*
 * Forwards each click to the GS1 properties activity's editDirectValue2, using the activity held
 * since construction; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class PropertiesClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 activity;
    @Override public void onClick(View v) { activity.editDirectValue2(); }
    public PropertiesClickListener(ActivityPropertiesGS1 activity){ this.activity = activity; }

}
