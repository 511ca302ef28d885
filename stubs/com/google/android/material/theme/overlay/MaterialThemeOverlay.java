// Stand-in for Material's MaterialThemeOverlay: wrap(...) gives the context a Material view is
// built with. No theme overlay attribute is in use, so that is the given context.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {
    private MaterialThemeOverlay() {
    }

    public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
