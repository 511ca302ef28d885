package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import talvorix.posters.R;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.logging.ErrorReporter;

/**
 * MoPub's banner and interstitial of a screen. A licensed user gets no ads. It follows its own
 * interstitial: once the ad is dismissed, the screen that was waiting behind it starts.
 */
public class MoPubAdsActivity implements MoPubInterstitial.InterstitialAdListener {

    public Activity activity;
    public Context context;
    public BillingActivity adSettings;
    public ErrorReporter logger;

    public boolean bannerEnabled;
    public boolean interstitialLoaded;
    public boolean interstitialShown;
    public boolean adsDisabled = false;
    public boolean interstitialRequested = false;
    public boolean interstitialFailed = false;
    public boolean sdkInitialized = false;

    public String bannerUnitId = "";
    public String interstitialUnitId = "";
    public MoPubView bannerView;
    public ViewGroup bannerBox;
    public MoPubInterstitial interstitial;
    public Intent pendingIntent;

    public MoPubAdsActivity(Activity activity, Context context, BillingActivity adSettings, boolean bannerEnabled, boolean interstitialLoaded, boolean interstitialShown) {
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

    /** The SDK needs no set-up before its first request. */
    public void initSdk() {
        sdkInitialized = true;
    }

    /** Puts a banner in the screen's banner box; the box shows only once the banner has loaded. */
    public void loadBanner() {
        try {
            bannerBox = BannerAdView.findBox(activity);
            if (!bannerEnabled || bannerBox == null) {
                return;
            }
            if (isLicensed()) {
                adsDisabled = true;
                bannerBox.setVisibility(View.GONE);
                return;
            }
            bannerView = new MoPubView(context);
            bannerView.setAdUnitId(bannerUnitId);
            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    bannerBox.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    bannerBox.setVisibility(View.GONE);
                }
            });
            bannerBox.addView(bannerView);
            bannerView.loadAd();
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameTwitterMoPub), context.getString(R.string.GeneralB), e.getMessage());
        }
    }

    public void loadInterstitial() {
        try {
            if (isLicensed()) {
                adsDisabled = true;
            } else {
                interstitialRequested = true;
                interstitial = new MoPubInterstitial(activity, interstitialUnitId);
                interstitial.setInterstitialAdListener(this);
                interstitial.load();
            }
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameTwitterMoPub), context.getString(R.string.GeneralO), e.getMessage());
            interstitialFailed = true;
        }
    }

    /** Shows the interstitial and starts the intent when it is dismissed, or starts it at once. */
    public void showInterstitial(Intent intent) {
        if (!adsDisabled && !interstitialFailed && interstitial != null && interstitial.isReady()) {
            pendingIntent = intent;
            interstitial.show();
            return;
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
        interstitialLoaded = true;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial ad, MoPubErrorCode errorCode) {
        interstitialFailed = true;
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
        interstitialShown = true;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial ad) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
        if (pendingIntent != null) {
            activity.startActivity(pendingIntent);
            pendingIntent = null;
            activity.finish();
        }
    }
}
