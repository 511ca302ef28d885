// Stand-in for Material's MaterialColors: getColor(view, attr) reads a colour from the view's
// theme, layer(background, overlay, alpha) lays the overlay at the given opacity over the
// background.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    private MaterialColors() {
    }

    public static int getColor(View view, int colorAttributeResId) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttributeResId, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName()
                    + " requires a value for the attribute " + view.getResources().getResourceName(colorAttributeResId)
                    + " in its theme.");
        }
        if (value.resourceId != 0) {
            return view.getContext().getColor(value.resourceId);
        }
        return value.data;
    }

    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        int foreground = (overlayColor & 0x00ffffff) | (alpha << 24);
        // Source-over compositing of the foreground on the background.
        int bgAlpha = Color.alpha(backgroundColor);
        int outAlpha = 0xff - (((0xff - bgAlpha) * (0xff - alpha)) / 0xff);
        if (outAlpha == 0) {
            return 0;
        }
        int r = composite(Color.red(foreground), alpha, Color.red(backgroundColor), bgAlpha, outAlpha);
        int g = composite(Color.green(foreground), alpha, Color.green(backgroundColor), bgAlpha, outAlpha);
        int b = composite(Color.blue(foreground), alpha, Color.blue(backgroundColor), bgAlpha, outAlpha);
        return Color.argb(outAlpha, r, g, b);
    }

    private static int composite(int fg, int fgAlpha, int bg, int bgAlpha, int outAlpha) {
        return (0xff * fg * fgAlpha + bg * bgAlpha * (0xff - fgAlpha)) / (outAlpha * 0xff);
    }
}
