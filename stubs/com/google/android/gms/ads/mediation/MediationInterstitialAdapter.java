// Stand-in for Google Mobile Ads' MediationInterstitialAdapter: a third-party network's
// interstitial, as the mediation layer drives it.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
    void showInterstitial();
}
