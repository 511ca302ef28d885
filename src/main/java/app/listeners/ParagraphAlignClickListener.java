/*
 * Click handler for the paragraph's horizontal alignment setting: it stores the key string exactly
 * as spelled and opens the selector screen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphAlignClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph activity;

    public ParagraphAlignClickListener(ActivityFieldPropertiesParagraph activityFieldPropertiesParagraph) {
        this.activity = activityFieldPropertiesParagraph;
    }

    @Override
    public void onClick(View v) {
        // Assigned before openScreen so the key is already set when that call runs.
        activity.originKey = "paragraphHorAllig";
        activity.openScreen(activity.selectorIntent);
    }
}
