// Stand-in for Google Mobile Ads' NativeAd: Image is an image of a native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAd {

    public static class Image {
        public Drawable drawable;
        public Uri uri;
        public double scale = 1;
    }
}
