/*
 * Looks up a string resource by id through the given Context and appends it to the caller's list.
 */
package app.model;

import android.content.Context;

import java.util.ArrayList;

public final class ResourceUtils {
    public static void addString(Context context, int resourceId, ArrayList arrayList) {
        String string = context.getResources().getString(resourceId);
        arrayList.add(string);
    }
}
