package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Follows Facebook's interstitial: a failed load is remembered, and once the ad is dismissed the
 * screen that was waiting behind it starts.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookAdActivity owner;

    public FacebookInterstitialListener(FacebookAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.interstitialLoaded = true;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        owner.interstitialFailed = true;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (owner.pendingIntent != null) {
            owner.activity.startActivity(owner.pendingIntent);
            owner.pendingIntent = null;
            owner.activity.finish();
        }
    }
}
