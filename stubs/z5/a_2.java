// Stand-in for Material's RippleUtils under its obfuscated name (z5.a): a(colours) gives a
// ripple colour list that is never null.
package z5;

import android.content.res.ColorStateList;
import android.graphics.Color;

public final class a_2 {
    private a_2() {
    }

    public static ColorStateList a(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
