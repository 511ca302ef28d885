/*
 * Builds a g_2 for the rectangle properties screen and handles its b callback, which receives an
 * int color. That color is formatted as a hex string with the ColorHexadecimal resource and shown
 * in fieldColorView in the same color. It is also stored in rectangle.colorHex.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;
import o9.g_2;

public class RectangleColorClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle rectangle;
    public final Context context;


    public RectangleColorClickListener(ActivityFieldPropertiesRectangle rectangle, Context baseContext) {
        super();
        this.rectangle = rectangle;
        this.context = baseContext;
    }

    @Override
    public void onClick(View v) {

        final g_2 colorPicker = new g_2(context, 0, new g_2.a_2() {
            @Override
            public void b(g_2 picker, int color) {
                String hexaColorValue;
                try {
                    // Masking with 0x00FFFFFF drops the alpha byte, so 0xFF336699 is formatted
                    // from 0x336699. If formatting throws, the ColorBlack string is used instead.
                    hexaColorValue = String.format(context.getString(R.string.ColorHexadecimal), 0x00FFFFFF & color);
                } catch (Exception e) {
                    hexaColorValue = context.getString(R.string.ColorBlack);
                }
                rectangle.fieldColorView.setText(hexaColorValue);

                rectangle.rectangle.colorHex = hexaColorValue;

                rectangle.fieldColorView.setTextColor(color);
            }

            @Override
            public void a(g_2 picker) {
            }
        });
        colorPicker.a.show();


    }
}
