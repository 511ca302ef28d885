// Stand-in for MoPub's AdLifecycleListener: the load callbacks of a full-screen ad adapter.
package com.mopub.mobileads;

public interface AdLifecycleListener {

    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MoPubErrorCode errorCode);
    }
}
