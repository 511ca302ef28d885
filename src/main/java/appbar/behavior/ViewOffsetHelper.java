package appbar.behavior;

import android.view.View;

import compat.CoordinateUtils;

/**
 * A utility class helping a {@link View} keep a vertical and horizontal offset from the
 * position it was laid out at.
 */
public class ViewOffsetHelper {

  public final View view;

  public int layoutTop;
  public int layoutLeft;
  public int offsetTop;
  public int offsetLeft;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  /**
   * Each axis moves by the wanted offset minus the current one: layoutTop 100, top 110 and
   * offsetTop 30 move the view by 20.
   */
  public void applyOffsets() {
    // Update the top and bottom offset
    CoordinateUtils.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));

    CoordinateUtils.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));

  }


}
