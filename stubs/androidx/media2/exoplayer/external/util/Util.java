// Stand-in for ExoPlayer's Util (media2 copy): SDK_INT is the SDK level it runs on, split() splits a
// string on a regular expression, keeping trailing empty parts.
package androidx.media2.exoplayer.external.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String[] split(String value, String regex) {
        return value.split(regex, -1);
    }
}
