// Stand-in for Google Play services' Preconditions: checkMainThread() fails with the message unless
// it is called on the main thread.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
