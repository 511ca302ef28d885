/*
 * On every non-empty text change, reads the paragraph screen's fieldColorText, stores that text in
 * the paragraph's locked field, and recolors the same view with a ColorPicker's parseColor of the
 * text. The before and after callbacks do nothing.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.service.ColorPicker;
import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphTextWatcher implements TextWatcher {

    public final ActivityFieldPropertiesParagraph paragraphActivity;
    public final Context context;

    public ParagraphTextWatcher(
            ActivityFieldPropertiesParagraph activity,
            Context applicationContext
    ) {
        paragraphActivity = activity;
        context = applicationContext;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped, so clearing the field leaves both the stored value and the color
        // unchanged.
        if (s.length() != 0) {
            paragraphActivity.paragraph.locked = paragraphActivity.fieldColorText.getText().toString();
            // A new ColorPicker is built on each change; the text is read from the view rather
            // than from s.
            paragraphActivity.fieldColorText.setTextColor(new ColorPicker(context, false, 1).parseColor(paragraphActivity.fieldColorText.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
