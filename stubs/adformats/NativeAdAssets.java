// Stand-in for the ads SDK's native ad assets (NativeAd.Image under a readable name): an image of a
// native ad.
package adformats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAdAssets {

    public static class AdImage {
        public Drawable drawable;
        public Uri uri;
        public double scale = 1;
    }
}
