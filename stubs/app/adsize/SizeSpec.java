// Stand-in for an ads SDK internal, under a readable name: an ad size as the SDK passes it on,
// width and height in dp, or flexible.
package app.adsize;

public class SizeSpec {
    public final int width;
    public final int height;
    public final boolean flexible;

    public SizeSpec(int width, int height, boolean flexible) {
        this.width = width;
        this.height = height;
        this.flexible = flexible;
    }
}
