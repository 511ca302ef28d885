// Stand-in for androidx.core.content.ContextCompat under its obfuscated name (a0.a):
// a(context, permission) is checkSelfPermission.
package a0;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
