// Stand-in for Facebook Audience Network's AdListener: the callbacks of a banner.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
