// Stand-in for MoPub's MoPubFullscreen ad adapter: it holds its load listener (b) and forgets its
// ad when invalidated. It never loads an ad.
package com.mopub.mobileads;

public class MoPubFullscreen {

    public static final String ADAPTER_NAME = "MoPubFullscreen";

    public AdLifecycleListener.LoadListener b;
    public boolean invalidated;

    public void onInvalidate() {
        b = null;
        invalidated = true;
    }
}
