/*
 * Opens the rotation selector for a paragraph field. originKey is set to "paragraphRotation"
 * before selectorIntent is opened.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphRotationListener implements View.OnClickListener {
    public final ActivityFieldPropertiesParagraph paragraphActivity;

    public ParagraphRotationListener(ActivityFieldPropertiesParagraph activity) {
        this.paragraphActivity = activity;
    }

    public void onClick(View v) {
        paragraphActivity.originKey = "paragraphRotation";
        paragraphActivity.openScreen(paragraphActivity.selectorIntent);
    }
}
