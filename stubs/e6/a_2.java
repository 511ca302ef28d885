// Stand-in for Material's MaterialThemeOverlay under its obfuscated name (e6.a): a(...) gives
// the context a Material view is built with. No theme overlay attribute is in use, so that is
// the given context.
package e6;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {
    private a_2() {
    }

    public static Context a(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
