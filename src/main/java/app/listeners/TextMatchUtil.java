/*
 * Tells whether an EditText's current text equals a string exactly.
 */
package app.listeners;

import android.widget.EditText;

public final class TextMatchUtil {
    
    public static boolean matches(EditText editText, String value) {
        return editText.getText().toString().equals(value);
    }

}
