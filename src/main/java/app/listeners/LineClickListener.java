/*
 * Click handler for the line properties screen that only calls the activity's goBack. The clicked
 * view plays no part.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;

public class LineClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesLine activity;

    public LineClickListener(ActivityFieldPropertiesLine activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
