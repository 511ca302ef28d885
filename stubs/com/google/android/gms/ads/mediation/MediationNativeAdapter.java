// Stand-in for Google Mobile Ads' MediationNativeAdapter: a third-party network's native ads, as
// the mediation layer drives them.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdapter {
}
