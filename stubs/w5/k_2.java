// Stand-in for Material's ThemeEnforcement under its obfuscated name (w5.k): d(...) reads a
// view's styled attributes (no theme check).
package w5;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class k_2 {
    private k_2() {
    }

    public static TypedArray d(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
