// Stand-in for an obfuscated Google Mobile Ads settings store (g_2): y() reads the saved display
// cutout, t() saves it.
package com.google.android.gms.ads.internal.util;

public class g_2 {
    private String displayCutout;

    public synchronized String y() {
        return displayCutout;
    }

    public synchronized void t(String value) {
        displayCutout = value;
    }
}
