// Stand-in for the ads SDK's start-up entry (MobileAds.initialize under a readable name). There is
// no ad network here: the listener hears at once that the SDK is not ready.
package adsdk;

import android.content.Context;

import adcallbacks.SdkReadyListener;
import adcallbacks.SdkStatus;

public final class AdsSdk {

    public static void initialize(Context context, SdkReadyListener listener) {
        if (listener != null) {
            listener.onReady(new SdkStatus(false));
        }
    }
}
