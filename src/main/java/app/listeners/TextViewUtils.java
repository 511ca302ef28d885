/*
 * Compares a TextView's current text, converted to a string, with the given string using equals.
 */
package app.listeners;

import android.widget.TextView;

public final class TextViewUtils {
    public static boolean textEquals(TextView view, String str) {
        return view.getText().toString().equals(str);
    }
}
