/*
 * Opens a color chooser that starts from transparent and writes the chosen color back into
 * ActivityFieldPropertiesText. The formatted value goes to fieldColorText and to
 * currentText.locked, and that text is then tinted with the chosen color.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;
import o9.g_2;

public class ColorPickerClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesText activity;
    public final Context context;

    public ColorPickerClickListener2(ActivityFieldPropertiesText activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        g_2 colorPicker = new g_2(context, Color.TRANSPARENT, new g_2.a_2() {
            @Override
            public void b(g_2 colorPicker, int currentColor) {
                String text;
                try {
                    // The mask 16777215 keeps the low 24 bits and drops the alpha byte, so
                    // 0xFF336699 reaches the format resource as 0x336699.
                    text = String.format(context.getString(R.string.ColorHexadecimal), 16777215 & currentColor);
                } catch (Exception ex) {
                    // If formatting fails, the ColorBlack string is used instead, so the view and
                    // locked get a text on both paths while the tint below still uses the full
                    // color.
                    text = context.getString(R.string.ColorBlack);
                }
                activity.fieldColorText.setText(text);
                activity.currentText.locked = text;
                activity.fieldColorText.setTextColor(currentColor);
            }

            @Override
            public void a(g_2 colorPicker) {}
        });
        colorPicker.a.show();
    }
}
