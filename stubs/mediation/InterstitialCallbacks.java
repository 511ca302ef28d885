// Stand-in for the ads SDK's MediationInterstitialListener, under a readable name: what an
// interstitial adapter reports.
package mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(MediationInterstitialAdapter adapter);

    void onInterstitialFailedToLoad(MediationInterstitialAdapter adapter, int errorCode);

    void onInterstitialOpened(MediationInterstitialAdapter adapter);

    void onInterstitialClosed(MediationInterstitialAdapter adapter);
}
