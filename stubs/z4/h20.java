// Stand-in for an obfuscated Google Mobile Ads internal (z4.h20): holds the step (b) that builds an
// ad from a response, its configuration and its renderer.
package z4;

public class h20 {

    public interface Step {
        Object a(v80 response, m80 configuration, h00 renderer) throws a90, v10;
    }

    public final Step b;

    public h20(Step b) {
        this.b = b;
    }
}
