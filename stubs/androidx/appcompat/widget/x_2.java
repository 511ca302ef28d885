// Stand-in for a compiler-outlined helper that the shrinker left under
// androidx.appcompat.widget (class x): (a - b) * c + d, a linear interpolation step.
package androidx.appcompat.widget;

public final class x_2 {
    private x_2() {
    }

    public static float a(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
