// Stand-in for ExoPlayer's obfuscated Util (w1.w_2): a is the SDK level it runs on, B splits a
// string on a regular expression, keeping trailing empty parts.
package w1;

import android.os.Build;

public final class w_2 {
    public static final int a = Build.VERSION.SDK_INT;

    public static String[] B(String value, String regex) {
        return value.split(regex, -1);
    }
}
