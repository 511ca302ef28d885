/*
 * Forwards a click on the attached view to the owning properties activity by calling its
 * applyVariableType2 method; the listener does no work of its own.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ActivityBackClickListener implements View.OnClickListener {
    public final ActivityPropertiesGS1 activity;

    public ActivityBackClickListener(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyVariableType2();
    }
}
