// Stand-in for obfuscated Google Mobile Ads window helpers (a_2): s() sets whether the activity's
// window may lay out into the display cutout.
package com.google.android.gms.ads.internal.util;

import android.app.Activity;
import android.view.WindowManager;

public class a_2 {
    public static void s(boolean intoCutout, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = intoCutout
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(params);
    }
}
