// Stand-in for Google Mobile Ads' MediationInterstitialListener: what an interstitial adapter
// reports.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdLoaded(MediationInterstitialAdapter adapter);

    void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
