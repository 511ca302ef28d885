// Stand-in for obfuscated Google Mobile Ads utilities (h_2): the main-thread handler (i) and the
// display metrics of a window manager (b), and fresh ids for engine calls (L).
package com.google.android.gms.ads.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

public class h_2 {
    public static final Handler i = new Handler(Looper.getMainLooper());

    public static DisplayMetrics b(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static String L() {
        return UUID.randomUUID().toString();
    }
}
