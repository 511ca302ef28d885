// Stand-in for zxing's BitMatrix under its obfuscated name (z6.b): e is the width, f the
// height; b(x, y) reads a module, g(x, y) sets it and a(x, y) flips it. The bits are kept in
// the served com.google.zxing.common.BitMatrix.
package z6;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final int e;
    public final int f;
    public final BitMatrix bits;

    public b_2(int dimension) {
        this(dimension, dimension);
    }

    public b_2(int width, int height) {
        this(new BitMatrix(width, height));
    }

    public b_2(BitMatrix bits) {
        this.bits = bits;
        this.e = bits.getWidth();
        this.f = bits.getHeight();
    }

    public void a(int x, int y) {
        bits.flip(x, y);
    }

    public boolean b(int x, int y) {
        return bits.get(x, y);
    }

    public void g(int x, int y) {
        bits.set(x, y);
    }

    @Override
    public String toString() {
        return bits.toString();
    }
}
