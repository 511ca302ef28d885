// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp, or FLUID for a banner
// that takes its container's size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FLUID = new AdSize(-3, -4);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isFluid() {
        return width == -3 && height == -4;
    }
}
