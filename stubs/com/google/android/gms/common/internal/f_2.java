// Stand-in for Google Play services' obfuscated Preconditions (common.internal.f_2): b() fails with
// the message unless it is called on the main thread.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class f_2 {
    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
