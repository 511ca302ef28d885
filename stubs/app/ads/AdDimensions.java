// Stand-in for Google Mobile Ads' AdSize, under the name the size helpers use: a banner's width and
// height in dp, or FLEXIBLE (fluid) for a banner that takes its container's size.
package app.ads;

public class AdDimensions {
    public static final AdDimensions FLEXIBLE = new AdDimensions(-3, -4);

    public final int width;
    public final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isFluid() {
        return width == -3 && height == -4;
    }
}
