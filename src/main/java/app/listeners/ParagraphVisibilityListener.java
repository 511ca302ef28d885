/*
 * Sets the paragraph activity's originKey to paragraphVisibility, then opens its selectorIntent
 * through openScreen, so the key is in place before the screen opens.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphVisibilityListener implements View.OnClickListener{
    public final ActivityFieldPropertiesParagraph activity;
    @Override
    public void onClick(View view) {
        activity.originKey = "paragraphVisibility";
        activity.openScreen(activity.selectorIntent);
    }

    public ParagraphVisibilityListener(ActivityFieldPropertiesParagraph activity){ this.activity = activity; }
}
