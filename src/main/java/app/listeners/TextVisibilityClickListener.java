/*
 * Sets passingKey to "textVisibility" on the text properties activity, then launches its
 * selectorOptionsIntent. The key is assigned first, so it is in place when the launch starts.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextVisibilityClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesText activity;

     public TextVisibilityClickListener(ActivityFieldPropertiesText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passingKey = "textVisibility";
        activity.launchActivity(activity.selectorOptionsIntent);
    }
}
