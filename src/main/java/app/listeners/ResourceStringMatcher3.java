package app.listeners;

import android.content.Context;

import java.util.ArrayList;

// Checks whether the given text equals a resource string.
public final class ResourceStringMatcher3 {

    /**
     * Exact, case-sensitive comparison. A null text throws NullPointerException.
     */
    public static boolean matchesResourceString(Context context, int resourceId, String text) {
        ArrayList<String> list = new ArrayList<String>();
        return text.equals(context.getResources().getString(resourceId));
    }
}
