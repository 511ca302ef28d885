/*
 * Chooses between a notice and the value editor by comparing dataSourceTextDefault's text with the
 * localized direct-value string. A match shows NOTICE_TextFieldFixed as a long toast, and anything
 * else calls openValueEditor.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

// Navigates to the value editor, or shows a fixed-text notice when the
// current data source requests a direct value.
public class ParagraphValueClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph paragraph;

    public ParagraphValueClickListener2(ActivityFieldPropertiesParagraph paragraph) {
        this.paragraph = paragraph;
    }

    @Override
    public void onClick(View v) {
        // The string comes from the current resources, so a match needs the view to show it
        // exactly as loaded for the active locale.
        if (paragraph.dataSourceTextDefault
                .getText()
                .equals(paragraph.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            android.widget.Toast.makeText(
                    paragraph.getApplicationContext(),
                    paragraph.getString(R.string.NOTICE_TextFieldFixed),
                    android.widget.Toast.LENGTH_LONG).show();
        } else {
            paragraph.openValueEditor();
        }
    }
}
