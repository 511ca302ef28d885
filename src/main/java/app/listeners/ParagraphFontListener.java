/*
 * Before the selector opens, records that the request comes from the paragraph font type and
 * copies the current font family text into keyList. Both values are set before openScreen runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphFontListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph paragraphFieldPropertiesActivity;

    public ParagraphFontListener(ActivityFieldPropertiesParagraph activity) {
        this.paragraphFieldPropertiesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        paragraphFieldPropertiesActivity.originKey = "paragraphFontType";
        paragraphFieldPropertiesActivity.keyList = paragraphFieldPropertiesActivity.fontFamilyTextDefault.getText().toString();
        paragraphFieldPropertiesActivity.openScreen(paragraphFieldPropertiesActivity.selectorIntent);
    }
}
