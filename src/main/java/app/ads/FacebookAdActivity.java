package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import talvorix.posters.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.logging.ErrorReporter;

/**
 * Facebook's banner and interstitial of a screen. A licensed user gets no ads.
 */
public class FacebookAdActivity {

    public Activity activity;
    public Context context;
    public BillingActivity adSettings;
    public ErrorReporter logger;

    public boolean bannerEnabled;
    public boolean interstitialLoaded;
    public boolean interstitialShown;
    public boolean adsDisabled = false;
    public boolean interstitialFailed = false;

    public String bannerPlacementId = "";
    public String interstitialPlacementId = "";
    public AdView adView;
    public ViewGroup adContainer;
    public InterstitialAd interstitialAd;
    public Intent pendingIntent;

    public FacebookAdActivity(Activity activity, Context context, BillingActivity adSettings, boolean bannerEnabled, boolean interstitialLoaded, boolean interstitialShown) {
        this.activity = activity;
        this.context = context;
        this.adSettings = adSettings;
        this.bannerEnabled = bannerEnabled;
        this.interstitialLoaded = interstitialLoaded;
        this.interstitialShown = interstitialShown;
        logger = new ErrorReporter(context);
    }

    public boolean isLicensed() {
        return new LicenseManager(context, adSettings.subscriptionPurchases, adSettings.drainInAppPurchases()).hasAnyFeature();
    }

    /** Puts a banner in the screen's banner box; the box shows only once the banner has loaded. */
    public void loadBannerAd() {
        try {
            adContainer = BannerAdView.findBox(activity);
            if (!bannerEnabled || adContainer == null) {
                return;
            }
            if (isLicensed()) {
                adsDisabled = true;
                adContainer.setVisibility(View.GONE);
                return;
            }
            adView = new AdView(context, bannerPlacementId, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }).build());
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameFacebookAdManager), context.getString(R.string.GeneralB), e.getMessage());
        }
    }

    public void loadInterstitialAd() {
        try {
            if (isLicensed()) {
                adsDisabled = true;
            } else {
                interstitialAd = new InterstitialAd(context, interstitialPlacementId);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new FacebookInterstitialListener(this)).build());
            }
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameFacebookAdManager), context.getString(R.string.GeneralO), e.getMessage());
            interstitialFailed = true;
        }
    }
}
