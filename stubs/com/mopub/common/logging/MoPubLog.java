// Stand-in for MoPub's MoPubLog: writes the SDK's adapter events to the Android log.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public final class MoPubLog {

    public enum AdapterLogEvent {
        LOAD_ATTEMPTED,
        LOAD_FAILED,
        EXPIRED
    }

    public static void log(AdapterLogEvent event, Object... details) {
        Log.d("MoPub", event + " " + Arrays.toString(details));
    }
}
