// Stand-in for Material's ShapeAppearanceModel under its obfuscated name (b6.i): the corner
// radius of a shape, in pixels.
package b6;

public class i_2 {
    public final float cornerRadius;

    public i_2() {
        this(0f);
    }

    public i_2(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
