package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import talvorix.posters.R;

import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Timer;
import java.util.TimerTask;

import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;

/**
 * This class manages ads and their interstitials
 */
public class AdManager extends Activity{

    //timer variables
    public Timer timer;

    // activity variables
    public Activity activity;
    public Context context;

    // classloggers
    public ErrorReporter logger;

    // adplatform classes
    public GoogleAdsActivity googleAd;
    public FacebookAdActivity facebookAd;
    public MoPubAdsActivity mopubAd;

    // subscription object
    public BillingActivity adSettings;

    // adplatform flags
    public boolean facebookEnabled = false;
    public boolean adMobEnabled = false;
    public boolean moPubEnabled = false;
    public boolean unityEnabled = false;

    // internal variables
    public final Handler handler = new Handler();
    public int runCount = 0;
    public int runCountAlt = 0;

    public AdManager(Activity activity, Context context){

        this.activity = activity;
        this.context = context;
        logger = new ErrorReporter(context);

        try {
            LegacyConfig ads = new LegacyConfig(context);
            if(ads.getValue(context.getString(R.string.zConfigAdPlatform)).equals(context.getString(R.string.zConfigAdPlatformFacebook))){ facebookEnabled = true; }
            if(ads.getValue(context.getString(R.string.zConfigAdPlatform)).equals(context.getString(R.string.zConfigAdPlatformAdMob))){ adMobEnabled = true; }
            if(ads.getValue(context.getString(R.string.zConfigAdPlatform)).equals(context.getString(R.string.zConfigAdPlatformMoPub))){ moPubEnabled = true; }
            if(ads.getValue(context.getString(R.string.zConfigAdPlatform)).equals(context.getString(R.string.zConfigAdPlatformUnity))){ unityEnabled = true; }
        } catch (Exception e){
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralE), e.getMessage());
        }

    }

    public boolean initAdsNow() {
        try {
            loadAdsNow();
            return true;
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralA), e.getMessage());
            return false;
        }
    }

    public void initAds(boolean doNotLoadInterstitial){
        try {
            scheduleAdsWithFlag(doNotLoadInterstitial);
        } catch (Exception e){
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralB), e.getMessage());
        }
    }

    public final void loadAdsNow(){

        try {

            adSettings = new BillingActivity(context);

            final TimerTask adTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            runCount += 1;
                            if(runCount==1){
                                timer.cancel();
                                if (adMobEnabled) {
                                    googleAd = new GoogleAdsActivity(activity, context, adSettings, true, false);
                                    googleAd.loadBanner();
                                }
                                if (facebookEnabled) {
                                    facebookAd = new FacebookAdActivity(activity, context, adSettings, true, false, false);
                                    facebookAd.loadBannerAd();
                                }
                                if (moPubEnabled) {
                                    mopubAd = new MoPubAdsActivity(activity, context, adSettings, true, false, false);
                                    mopubAd.loadBanner();
                                }
                                if (unityEnabled) {
                                    return;
                                }

                            }
                        }
                    });
                }
            };

            timer = new Timer();
            timer.scheduleAtFixedRate(adTask, 0, 300);

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralC), e.getMessage());
        }

    }

    public void scheduleAds(){

        try {

            adSettings = new BillingActivity(context);

            final TimerTask adTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                                runCountAlt += 1;
                                if(runCountAlt==1){
                                timer.cancel();
                                if (adMobEnabled) {
                                    googleAd = new GoogleAdsActivity(activity, context, adSettings, true, false);
                                    // load the interstitial unless the user has a license
                                    try {
                                        if (new LicenseManager(googleAd.context, googleAd.adSettings.subscriptionPurchases, googleAd.adSettings.drainInAppPurchases()).hasAnyFeature()) {
                                            googleAd.adsDisabled = true;
                                        } else {
                                            googleAd.interstitialAd = new com.google.android.gms.ads.InterstitialAd(googleAd.context);
                                            googleAd.interstitialAd.setAdUnitId(googleAd.interstitialUnitId);
                                            googleAd.interstitialAd.loadAd(googleAd.adRequest);
                                            googleAd.interstitialAd.setAdListener(new GoogleInterstitialListener(googleAd));
                                        }
                                    } catch (Exception e) {
                                        googleAd.logger.reportError(googleAd.context.getString(R.string.zClassNameGoogleAdManager), googleAd.context.getString(R.string.GeneralO), e.getMessage());
                                        googleAd.interstitialFailed = true;
                                    }
                                    googleAd.loadBanner();
                                }
                                if (facebookEnabled) {
                                    facebookAd = new FacebookAdActivity(activity, context, adSettings, true, false, false);
                                    // load the interstitial unless the user has a license
                                    try {
                                        if (new LicenseManager(facebookAd.context, facebookAd.adSettings.subscriptionPurchases, facebookAd.adSettings.drainInAppPurchases()).hasAnyFeature()) {
                                            facebookAd.adsDisabled = true;
                                        } else {
                                            InterstitialAd interstitialAd = new InterstitialAd(facebookAd.context, facebookAd.interstitialPlacementId);
                                            facebookAd.interstitialAd = interstitialAd;
                                            FacebookInterstitialListener listener = new FacebookInterstitialListener(facebookAd);
                                            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                                        }
                                    } catch (Exception e) {
                                        facebookAd.logger.reportError(facebookAd.context.getString(R.string.zClassNameFacebookAdManager), facebookAd.context.getString(R.string.GeneralO), e.getMessage());
                                        facebookAd.interstitialFailed = true;
                                    }
                                    facebookAd.loadBannerAd();
                                }
                                if (moPubEnabled) {
                                    mopubAd = new MoPubAdsActivity(activity, context, adSettings, true, false, false);
                                    // load the interstitial unless the user has a license
                                    try {
                                        if (new LicenseManager(mopubAd.context, mopubAd.adSettings.subscriptionPurchases, mopubAd.adSettings.drainInAppPurchases()).hasAnyFeature()) {
                                            mopubAd.adsDisabled = true;
                                        } else {
                                            mopubAd.interstitialRequested = true;
                                            mopubAd.interstitial = new MoPubInterstitial(mopubAd.activity, mopubAd.interstitialUnitId);
                                            mopubAd.interstitial.setInterstitialAdListener(mopubAd);
                                            mopubAd.interstitial.load();
                                        }
                                    } catch (Exception e) {
                                        mopubAd.logger.reportError(mopubAd.context.getString(R.string.zClassNameTwitterMoPub), mopubAd.context.getString(R.string.GeneralO), e.getMessage());
                                        mopubAd.interstitialFailed = true;
                                    }
                                    mopubAd.loadBanner();
                                }
                                if (unityEnabled) {
                                    return;
                                }
                            }
                        }
                    });
                }
            };

            timer = new Timer();
            timer.scheduleAtFixedRate(adTask, 0, 300);

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralH), e.getMessage());
        }

    }

    public boolean destroyAds(){

        try {

            if (adMobEnabled) {
                googleAd.destroyBanner();
            }
            if (facebookEnabled) {
                try {
                    facebookAd.adView.destroy();
                    facebookAd.adContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    facebookAd.logger.reportError(facebookAd.context.getString(R.string.zClassNameFacebookAdManager), facebookAd.context.getString(R.string.GeneralA), e.getMessage());
                }
            }
            if (moPubEnabled) {
                try {
                    MoPubView bannerView = mopubAd.bannerView;
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    MoPubInterstitial interstitial = mopubAd.interstitial;
                    if (interstitial != null) {
                        interstitial.destroy();
                    }
                } catch (Exception e) {
                    mopubAd.logger.reportError(mopubAd.context.getString(R.string.zClassNameTwitterMoPub), mopubAd.context.getString(R.string.GeneralC), e.getMessage());
                }
            }
            if (unityEnabled) {
                // there is no Unity ad instance to destroy
                throw new NullPointerException();
            }

            return true;

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralD), e.getMessage());
            return false;
        }

    }

    /*
     * We show the interstitial and later start the intent.
     */
    public void showAdThenStart(Intent intent){

        try {

            if (adMobEnabled) {
                if(googleAd != null){
                    if (!googleAd.interstitialFailed && !googleAd.adsDisabled && googleAd.interstitialAd.isLoaded()) {
                        googleAd.pendingIntent = intent;
                        googleAd.interstitialAd.show();
                        return;
                    }
                    googleAd.interstitialAd.isLoaded();
                    googleAd.activity.startActivity(intent);
                    googleAd.activity.finish();
                    return;
                } else {
                    activity.startActivity(intent);
                }
            } else if (facebookEnabled) {
                if(facebookAd != null){
                    if (!facebookAd.interstitialFailed && !facebookAd.adsDisabled && facebookAd.interstitialAd.isAdLoaded()) {
                        facebookAd.pendingIntent = intent;
                        facebookAd.interstitialAd.show();
                        return;
                    }
                    facebookAd.interstitialAd.isAdLoaded();
                    facebookAd.activity.startActivity(intent);
                    facebookAd.activity.finish();
                    return;
                } else {
                    activity.startActivity(intent);
                }
            } else if (moPubEnabled) {
                if(mopubAd != null){
                    mopubAd.showInterstitial(intent);
                    return;
                } else {
                    activity.startActivity(intent);
                }
            } else if (unityEnabled) {
                return;
            } else {
                activity.startActivity(intent);
            }

            activity.finish();

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralR), e.getMessage());
            activity.startActivity(intent);
            activity.finish();
        }

    }

    public final void scheduleAdsWithFlag(boolean doNotLoadInterstitial){

        try {

            adSettings = new BillingActivity(context);

            AdLoadTask adTask = new AdLoadTask(this, doNotLoadInterstitial);

            timer = new Timer();
            timer.scheduleAtFixedRate(adTask, 0, 300);

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameAdManager), context.getString(R.string.GeneralG), e.getMessage());
        }

    }

}
