/*
 * Keeps a line field's color in step with its color text box. On every non-empty change, the box's
 * text is stored as line.line.color and a ColorPicker parses it into the box's own text color. The
 * before and after callbacks do nothing.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.service.ColorPicker;
import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;

public class LineTextColorWatcher implements TextWatcher {

    public final ActivityFieldPropertiesLine line;
    public final Context context;

    public LineTextColorWatcher(ActivityFieldPropertiesLine activity,
                                Context context) {
        this.line = activity;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text skips both steps, leaving the previous color in the model and in the view.
        if (!(s.length() == 0)) {
            line.line.color = line.colorText.getText().toString();

            ColorPicker parser = new ColorPicker(context, false, 1);
            line.colorText.setTextColor(parser.parseColor(line.colorText.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
