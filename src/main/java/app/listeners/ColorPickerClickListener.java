/*
 * Handles a click by building a callback of type o9.g_2.a_2 and passing it, with the context and
 * 0, to a new o9.g_2, whose field a is then shown. The callback's b method turns the received int
 * color into a hex string, writes it to line.colorText and line.line.propertyValue, and tints that
 * text with the color. Its a method does nothing.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

public class ColorPickerClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesLine line;
    public final Context context;

    public ColorPickerClickListener(ActivityFieldPropertiesLine line, Context context) {
        this.line = line;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        o9.g_2.a_2 colorPickerDialogListener = new o9.g_2.a_2() {
            @Override
            public void a(o9.g_2 dialog) {
                /* Nothing to do */
            }

            @Override
            public void b(o9.g_2 dialog, int color) {
                String newColor;
                try {
                    //Color in hexadecimal format
                    int colorInteger = color & 0xFFFFFF;
                    newColor = String.format(context.getString(R.string.ColorHexadecimal), colorInteger);
                } catch (Exception e) {
                    // Any exception from formatting falls back to the ColorBlack resource string,
                    // which is then stored just like a formatted value.
                    newColor = context.getString(R.string.ColorBlack);
                }
                line.colorText.setText(newColor);
                line.line.propertyValue = newColor; //N.B.: hexadecimal format in line object
                // setTextColor gets the unmasked int, so the alpha byte is kept here.
                line.colorText.setTextColor(color); //Text shown in the new selected color
            }
        };

        new o9.g_2(context, 0, colorPickerDialogListener).a.show();
    }
}
