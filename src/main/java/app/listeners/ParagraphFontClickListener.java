/*
 * Sets "paragraphFontFamily" as the paragraph properties activity's originKey and then opens its
 * selector screen, so the key is in place before that screen starts.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphFontClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph activity;

    public ParagraphFontClickListener(ActivityFieldPropertiesParagraph activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.originKey = "paragraphFontFamily";
        activity.openScreen(activity.selectorIntent);

    }
}
