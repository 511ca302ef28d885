/*
 * Watches the rectangle's color text field. Each non-empty change is copied into rectangle.text,
 * and the field is recolored with the parsed color so the entry previews itself. The before and
 * after callbacks do nothing.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.service.ColorPicker;
import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;

public class RectangleTextWatcher implements TextWatcher {
    public final ActivityFieldPropertiesRectangle rectangleActivity;
    public final Context context;

    public RectangleTextWatcher(ActivityFieldPropertiesRectangle activity, Context context) {
        rectangleActivity = activity;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the field is empty, nothing happens. rectangle.text keeps its last non-empty value
        // and the text color stays as it was.
        if (s.length() != 0) {
            // The value is read from fieldColorView itself, not from the sequence s passed to this
            // callback.
            rectangleActivity.rectangle.text = rectangleActivity.fieldColorView.getText().toString();
            TextView colorView = rectangleActivity.fieldColorView;
            // Builds a new ColorPicker on every keystroke and applies the parsed color as the
            // view's text color.
            colorView.setTextColor(new ColorPicker(
                    context, false, 1).parseColor(colorView.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // no-op
    }
}
