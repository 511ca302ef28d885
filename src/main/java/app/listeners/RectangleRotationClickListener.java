/*
 * Click handler for the rectangle's rotation setting: it stores the key "rectangleRotation" and
 * navigates to the options selector.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;

public class RectangleRotationClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle activity;

    public RectangleRotationClickListener(ActivityFieldPropertiesRectangle activityFieldPropertiesRectangle) {
        this.activity = activityFieldPropertiesRectangle;
    }

    @Override
    public void onClick(View v) {
        // Set before navigateTo so the value is already in place when that call runs.
        activity.passingKey = "rectangleRotation";
        activity.navigateTo(activity.selectorOptionsIntent);
    }
}
