/*
 * Text watcher for the text properties screen's colour field: each non-empty change is stored on
 * the current text element and used to recolour the field itself.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

import app.service.ColorPicker;

public class TextColorWatcher implements TextWatcher {

    public final ActivityFieldPropertiesText ACTIVITY;
    public final Context CONTEXT;

    public TextColorWatcher(ActivityFieldPropertiesText activity, Context context) {
        this.ACTIVITY = activity;
        this.CONTEXT = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field is ignored, so clearing it keeps the last stored value and colour.
        if (s.length() != 0) {
            ACTIVITY.currentText.locked = ACTIVITY.fieldColorText.getText().toString();
            // A new ColorPicker is built on every change to parse the field text into the colour
            // applied to that same field.
            ACTIVITY.fieldColorText.setTextColor(new ColorPicker(CONTEXT, false, 1).parseColor(ACTIVITY.fieldColorText.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
