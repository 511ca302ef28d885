/*
 * On click, builds a g_2 with the application context and shows its a. When callback b delivers an
 * int color, the color is formatted as hex text, and that text goes into the ellipse screen's
 * colorDefaultView and the current field's fontSize; the view is then tinted with the color.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;
import o9.g_2;

public class ColorPickClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesEllipse ellipseActivity;
    public final Context context;

    public ColorPickClickListener(
            ActivityFieldPropertiesEllipse activity,
            Context applicationContext
    ) {
        ellipseActivity = activity;
        context = applicationContext;
    }

    @Override
    public void onClick(View v) {
        g_2 colorPicker = new g_2(context, 0, new g_2.a_2() {

            @Override
            public void b(g_2 dialog, int selectedColor) {
                String colorString;
                try {
                    // The mask drops the alpha byte so only the 24 RGB bits are formatted, e.g.
                    // 0xFF336699 becomes 0x336699; if formatting throws, the ColorBlack string is
                    // used instead.
                    colorString = String.format(context.getString(R.string.ColorHexadecimal), selectedColor & 0x00ffffff);
                } catch (Exception ex) {
                    colorString = context.getString(R.string.ColorBlack);
                }
                ellipseActivity.colorDefaultView.setText(colorString);
                ellipseActivity.currentField.fontSize = colorString;
                // The text color uses the unmasked value, so the view keeps the alpha the color
                // was delivered with.
                ellipseActivity.colorDefaultView.setTextColor(selectedColor);
            }

            @Override
            public void a(g_2 dialog) {

            }
        });
        colorPicker.a.show();
    }

}
