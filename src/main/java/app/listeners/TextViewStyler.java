/*
 * Applies a resource color, a text size and a text to one TextView, looking the color up through
 * the given context.
 */
package app.listeners;

import android.content.Context;
import android.widget.TextView;

public final class TextViewStyler {

    public static void applyTextStyle(Context context, int colorResId, TextView textView, float textSize, String text) {
        int color = context.getResources().getColor(colorResId);
        textView.setTextColor(color);
        textView.setTextSize(textSize);
        textView.setText(text);
    }
}
