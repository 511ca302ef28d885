// Stand-in for MoPub's MoPubFullscreen ad adapter: it holds its load listener (mLoadListener) and
// forgets its ad when invalidated. It never loads an ad.
package com.mopub.mobileads;

public class MoPubFullscreen {

    public static final String ADAPTER_NAME = "MoPubFullscreen";

    public AdLifecycleListener.LoadListener mLoadListener;
    public boolean invalidated;

    public void onInvalidate() {
        mLoadListener = null;
        invalidated = true;
    }
}
