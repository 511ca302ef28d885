// Stand-in for the YouTube Android Player API's store helpers: the store address and the package of
// the YouTube app that the player needs.
package player;

import android.content.Context;
import android.net.Uri;

public final class StoreLinks {
    public static final Uri storeUri = Uri.parse("market://details");

    public static String getPackageName(Context context) {
        return "com.google.android.youtube";
    }
}
