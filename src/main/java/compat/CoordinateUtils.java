package compat;

import android.view.View;

/**
 * Moves a view by a number of pixels without a new layout pass.
 */
public final class CoordinateUtils {

    private CoordinateUtils() {
    }

    public static void offsetTopAndBottom(View view, int offset) {
        if (offset != 0) {
            view.offsetTopAndBottom(offset);
        }
    }

    public static void offsetLeftAndRight(View view, int offset) {
        if (offset != 0) {
            view.offsetLeftAndRight(offset);
        }
    }
}
