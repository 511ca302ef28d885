package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The banner place of a screen: an empty box added to the screen's layout, where the ad
 * platform puts its banner. The box stays hidden, taking no room, until a banner has loaded.
 */
public class BannerAdView {

    /** The tag of the banner box, so the ad platform classes can find it in the activity. */
    public static final String TAG = "app.ads.BannerAdView";

    public final Context context;
    public LinearLayout bannerBox;

    public BannerAdView(Context context) {
        this.context = context;
    }

    /**
     * Adds the banner box to the linear layout, or else to the second layout, at its bottom.
     */
    public void showBanner(LinearLayout linearLayout, View otherLayout) {
        ViewGroup parent = linearLayout != null ? linearLayout
                : (otherLayout instanceof ViewGroup ? (ViewGroup) otherLayout : null);
        if (parent == null || parent.findViewWithTag(TAG) != null) {
            return;
        }
        bannerBox = new LinearLayout(context);
        bannerBox.setTag(TAG);
        bannerBox.setOrientation(LinearLayout.VERTICAL);
        bannerBox.setVisibility(View.GONE);
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(bannerBox, params);
        } else {
            parent.addView(bannerBox, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void show(LinearLayout linearLayout, View otherLayout) {
        showBanner(linearLayout, otherLayout);
    }

    public void attachTo(LinearLayout linearLayout, View otherLayout) {
        showBanner(linearLayout, otherLayout);
    }

    /** The banner box of the activity's window, or null when the screen shows no banner. */
    public static ViewGroup findBox(android.app.Activity activity) {
        View box = activity.getWindow().getDecorView().findViewWithTag(TAG);
        return box instanceof ViewGroup ? (ViewGroup) box : null;
    }
}
