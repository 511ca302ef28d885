/*
 * Sets passingKey to lineVisibility on the line properties activity and then opens its
 * selectorIntent, so the key is assigned before navigateTo runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;

public class LineVisibilityClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesLine activity;

    public LineVisibilityClickListener(ActivityFieldPropertiesLine activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passingKey = "lineVisibility";
        activity.navigateTo(activity.selectorIntent);
    }
}
