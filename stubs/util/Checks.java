// Stand-in for the YouTube Android Player API's argument checks.
package util;

import android.text.TextUtils;

public final class Checks {
    public static String checkNotEmpty(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
