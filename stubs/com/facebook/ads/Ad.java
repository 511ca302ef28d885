// Stand-in for Facebook Audience Network's Ad: any ad, banner or interstitial.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
