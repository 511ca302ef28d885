/*
 * Text watcher for the ellipse field-properties screen in which only onTextChanged acts. When the
 * text is non-empty, it copies colorDefaultView's text into currentField.fontSize. It then
 * recolours colorDefaultView with the result of ColorPicker.toColor on that same text.
 */
package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.service.ColorPicker;
import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;

public class EllipseTextWatcher implements TextWatcher {
    public final ActivityFieldPropertiesEllipse ellipseActivity;
    public final Context context;


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Update color based on default color
        if (charSequence.length() != 0) {
            // Empty text is skipped, so clearing the entry leaves both fontSize and the text
            // colour as they were.
            ellipseActivity.currentField.fontSize = ellipseActivity.colorDefaultView.getText()
                    .toString();
            int myColor = new ColorPicker(context, false, 1).toColor(ellipseActivity.colorDefaultView.getText()
                    .toString());
            ellipseActivity.colorDefaultView.setTextColor(myColor);
        }
    }

    public EllipseTextWatcher(ActivityFieldPropertiesEllipse ellipse, Context context) {
        ellipseActivity = ellipse;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
