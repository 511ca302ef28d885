package app.ads;

public class RunTask implements Runnable {
    public final AdLoadTask task;
    public RunTask(AdLoadTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.runCountAlt += 1;
        if(task.manager.runCountAlt==1){
            task.manager.timer.cancel();
            if (task.manager.adMobEnabled) {
                task.manager.googleAd = new GoogleAdsActivity(task.manager.activity, task.manager.context, task.manager.adSettings, true, false);
                task.manager.googleAd.loadInterstitial();
                if(!task.flag) {
                    task.manager.googleAd.loadBanner();
                }
            }
            if (task.manager.facebookEnabled) {
                task.manager.facebookAd = new FacebookAdActivity(task.manager.activity, task.manager.context, task.manager.adSettings, true, false, false);
                task.manager.facebookAd.loadInterstitialAd();
                if(!task.flag) {
                    task.manager.facebookAd.loadBannerAd();
                }
            }
            if (task.manager.moPubEnabled) {
                task.manager.mopubAd = new MoPubAdsActivity(task.manager.activity, task.manager.context, task.manager.adSettings, true, false, false);
                task.manager.mopubAd.loadInterstitial();
                if(!task.flag) {
                    task.manager.mopubAd.loadBanner();
                }
            }
            if (task.manager.unityEnabled) {
                return;
            }
        }
    }
}
