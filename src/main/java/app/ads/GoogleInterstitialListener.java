package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Follows Google's interstitial: a failed load is remembered, and once the ad is closed the
 * screen that was waiting behind it starts.
 */
public class GoogleInterstitialListener extends AdListener {
    public final GoogleAdsActivity owner;

    public GoogleInterstitialListener(GoogleAdsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        owner.interstitialLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.interstitialFailed = true;
    }

    @Override
    public void onAdClosed() {
        if (owner.pendingIntent != null) {
            owner.activity.startActivity(owner.pendingIntent);
            owner.pendingIntent = null;
            owner.activity.finish();
        }
    }
}
