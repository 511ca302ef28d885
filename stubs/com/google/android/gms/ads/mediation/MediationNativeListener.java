// Stand-in for Google Mobile Ads' MediationNativeListener: what a native adapter reports.
package com.google.android.gms.ads.mediation;

public interface MediationNativeListener {
    void onAdLoaded(MediationNativeAdapter adapter, NativeAdMapper mapper);
}
