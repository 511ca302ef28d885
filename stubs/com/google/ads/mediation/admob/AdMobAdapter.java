// Stand-in for Google Mobile Ads' AdMobAdapter, the mediation adapter of Google's own network. It
// serves no ad: showing its interstitial does nothing.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public class AdMobAdapter implements MediationInterstitialAdapter, MediationNativeAdapter {
    @Override
    public void showInterstitial() {
    }
}
