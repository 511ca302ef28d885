// Stand-in for androidx.core.app.ActivityCompat under its obfuscated name (z.a):
// d(activity, permissions, requestCode) is requestPermissions.
package z;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
