/*
 * Subtracts a number from a TextView's parsed text. For example, "12.5" minus 2.5 returns "10.0".
 */
package app.listeners;

import android.widget.TextView;

public final class TextViewDifferenceUtil {

    public static String differenceFromText(TextView textView, double subtrahend) {
        // Empty or non-numeric text makes parseDouble throw NumberFormatException.
        double current = Double.parseDouble(textView.getText().toString());
        return Double.toString(current - subtrahend);
    }
}
