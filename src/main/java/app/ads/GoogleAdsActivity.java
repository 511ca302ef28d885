package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import talvorix.posters.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.logging.ErrorReporter;

/**
 * Google's banner and interstitial of a screen. A licensed user gets no ads.
 */
public class GoogleAdsActivity {

    public Activity activity;
    public Context context;
    public BillingActivity adSettings;
    public ErrorReporter logger;

    public boolean bannerEnabled;
    public boolean interstitialLoaded;
    public boolean adsDisabled = false;
    public boolean interstitialFailed = false;

    public String bannerUnitId = "";
    public String interstitialUnitId = "";
    public AdRequest adRequest = new AdRequest.Builder().build();
    public AdView bannerView;
    public ViewGroup bannerBox;
    public InterstitialAd interstitialAd;
    public Intent pendingIntent;

    public GoogleAdsActivity(Activity activity, Context context, BillingActivity adSettings, boolean bannerEnabled, boolean interstitialLoaded) {
        this.activity = activity;
        this.context = context;
        this.adSettings = adSettings;
        this.bannerEnabled = bannerEnabled;
        this.interstitialLoaded = interstitialLoaded;
        logger = new ErrorReporter(context);
    }

    public boolean isLicensed() {
        return new LicenseManager(context, adSettings.subscriptionPurchases, adSettings.drainInAppPurchases()).hasAnyFeature();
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
            bannerView = new AdView(context);
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(bannerUnitId);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    bannerBox.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    bannerBox.setVisibility(View.GONE);
                }
            });
            bannerBox.addView(bannerView);
            bannerView.loadAd(adRequest);
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameGoogleAdManager), context.getString(R.string.GeneralA), e.getMessage());
        }
    }

    public void loadInterstitial() {
        try {
            if (isLicensed()) {
                adsDisabled = true;
            } else {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(interstitialUnitId);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new GoogleInterstitialListener(this));
            }
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameGoogleAdManager), context.getString(R.string.GeneralO), e.getMessage());
            interstitialFailed = true;
        }
    }

    public void destroyBanner() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
            if (bannerBox != null) {
                bannerBox.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameGoogleAdManager), context.getString(R.string.GeneralC), e.getMessage());
        }
    }
}
