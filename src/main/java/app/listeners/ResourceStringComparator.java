/*
 * Reports whether a string equals the text of a string resource, looked up through the given
 * context.
 */
package app.listeners;

import android.content.Context;

public final class ResourceStringComparator {

    public static boolean matches(Context context, int resource, String testing){
        return testing.equals(context.getResources().getString(resource));
    }
}
