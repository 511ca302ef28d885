// Stand-in for Google Mobile Ads' MobileAds, the SDK's start-up entry. There is no ad network here:
// the listener hears at once that the SDK is not ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus(false));
        }
    }
}
