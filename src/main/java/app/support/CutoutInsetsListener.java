/*
 * On each window-insets pass, when the settings provider's y() returns null, it records the
 * display cutout's bounding rectangles through t() as one string. With no cutout it records an
 * empty string. It then calls a_2.s with the activity. Finally it returns the view's own handling
 * of the insets, so this listener does not consume them.
 */
package app.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.ads.internal.util.a_2;

import services.ServiceRegistry;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
  public final Activity activity;

  public CutoutInsetsListener(a_2 helper, Activity activity2) {
    this.activity = activity2;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    Activity activity = this.activity;
    if (ServiceRegistry.instance.settingsProvider.get().y() == null) {
      DisplayCutout displayCutout = windowInsets.getDisplayCutout();
      if (displayCutout != null) {
          // bounding rects as "left,top,right,bottom", separated by "|"
          StringBuilder fullValue = new StringBuilder("");
          // For example, rects (0,0,100,80) and (900,0,1000,80) give "0,0,100,80|900,0,1000,80".
          // The separator is added only before the second and later rects, and a cutout with no
          // rects stores an empty string.
          for (Rect rect : displayCutout.getBoundingRects()) {
              StringBuilder rectValue = new StringBuilder("");
              rectValue.append(rect.left);
              rectValue.append(",");
              rectValue.append(rect.top);
              rectValue.append(",");
              rectValue.append(rect.right);
              rectValue.append(",");
              rectValue.append(rect.bottom);

              if (fullValue.length() != 0) {
                  fullValue.append("|");
              }
              fullValue.append(rectValue);

          }
        ServiceRegistry.instance.settingsProvider.get().t(fullValue.toString());
      } else {
        ServiceRegistry.instance.settingsProvider.get().t("");
      }
    }
    a_2.s(false, activity);
    return view.onApplyWindowInsets(windowInsets);
  }
}
