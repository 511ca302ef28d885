/*
 * Copies an edit box's current text into a text view as a plain string.
 */
package app.listeners;

import android.widget.EditText;
import android.widget.TextView;

public final class TextCopier {
    public static void copyText(EditText source, TextView target) {
        target.setText(source.getText().toString());
    }
}
