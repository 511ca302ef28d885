// Stand-in for an ads SDK internal, under a readable name: display unit helpers.
package ads;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtil {
    public static int dpToPixels(DisplayMetrics metrics, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
