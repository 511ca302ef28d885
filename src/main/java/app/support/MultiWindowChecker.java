/*
 * Decides whether an activity counts as multi-window, gated by flags. When multiWindowCheck is
 * off, the answer is always false. When useSystemMultiWindowMode is set, it uses
 * isInMultiWindowMode. Otherwise it compares the configuration's screen size, converted to pixels
 * with the status bar added to the height, against the display's pixel size within a
 * density-scaled tolerance.
 */
package app.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.h_2;

import ads.ClientRegistry;
import ads.DisplayUtil;
import ads.Flags;

@TargetApi(24)
public class MultiWindowChecker extends ApiLevelSupport {
  @Override
  public final boolean isMultiWindow(Activity activity, Configuration configuration) {
    if (!ClientRegistry.instance.flags.get(Flags.multiWindowCheck).booleanValue()) {
      return false;
    }
    if (!ClientRegistry.instance.flags.get(Flags.useSystemMultiWindowMode).booleanValue()) {
      int height = configuration.screenHeightDp;
      int height2 = DisplayUtil.dpToPixels(activity.getResources().getDisplayMetrics(), height);
      int width = configuration.screenWidthDp;
      int width2 = DisplayUtil.dpToPixels(activity.getResources().getDisplayMetrics(), width);
      WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics displayMetrics = h_2.b(windowManager);
      int height3 = displayMetrics.heightPixels;
      int width3 = displayMetrics.widthPixels;
      int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
      // Takes the status bar height from the platform dimen resource, or 0 when that resource is
      // not found. It is added to the window height before the comparison.
      int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
      // Density plus one half, rounded, serves as the unit for the tolerance flag. For example,
      // density 2.75 gives round(3.25) = 3, so a tolerance of 5 allows 15 pixels on each axis.
      int dimensionPixelSize2 = (int) Math.round(((double) activity.getResources().getDisplayMetrics().density) + 0.5d);
      int intValue = ClientRegistry.instance.flags.get(Flags.multiWindowTolerance).intValue() * dimensionPixelSize2;
      // the window counts as multi-window when it doesn't fill the display within the tolerance
      return !(Math.abs(height3 - (height2 + dimensionPixelSize)) <= intValue && Math.abs(width3 - width2) <= intValue);
    } else if (activity.isInMultiWindowMode()) {
      return true;
    } else {
      return false;
    }
  }
}
