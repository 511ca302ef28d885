/*
 * matchesResource returns whether value equals fallback; a null value throws a
 * NullPointerException.
 */
package app.listeners;

import android.content.Context;

public final class ResourceStringMatcher {
    public static boolean matchesResource(Context context, int resourceId, String value, String fallback) {
        value.equals(context.getResources().getString(resourceId));
        return value.equals(fallback);
    }
}
