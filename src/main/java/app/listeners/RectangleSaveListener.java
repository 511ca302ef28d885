/*
 * Delegates a click to the rectangle properties activity's saveRectangle; all saving logic lives
 * there, and the listener holds only the activity reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;

public class RectangleSaveListener implements View.OnClickListener{
    public final ActivityFieldPropertiesRectangle activity;

    public RectangleSaveListener(ActivityFieldPropertiesRectangle activity){ this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.saveRectangle();
    }
}
