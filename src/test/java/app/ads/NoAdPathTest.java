package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.billing.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads load nothing: the banner box stays hidden and the next screen starts without an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class NoAdPathTest {

    @Test
    public void bannerStaysHiddenAndTheNextScreenStartsWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        new BannerAdView(activity.getApplicationContext()).showBanner(layout, null);

        AdManager manager = new AdManager(activity, activity.getApplicationContext());
        manager.adMobEnabled = true;
        manager.facebookEnabled = false;
        manager.moPubEnabled = false;
        manager.unityEnabled = false;
        manager.googleAd = new GoogleAdsActivity(activity, activity.getApplicationContext(), new BillingActivity(activity), true, false);
        manager.googleAd.loadBanner();
        manager.googleAd.loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup box = BannerAdView.findBox(activity);
        assertEquals(1, layout.getChildCount());
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(manager.googleAd.interstitialFailed);

        Intent next = new Intent(activity, Activity.class).putExtra("screen", "next");
        manager.showAdThenStart(next);
        assertEquals("next", shadowOf(activity).getNextStartedActivity().getStringExtra("screen"));
        assertTrue(activity.isFinishing());
    }
}
