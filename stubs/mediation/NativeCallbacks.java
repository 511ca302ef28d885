// Stand-in for the ads SDK's MediationNativeListener, under a readable name: what a native adapter
// reports.
package mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public interface NativeCallbacks {
    void onNativeAdLoaded(MediationNativeAdapter adapter, NativeAdMapping mapper);
}
