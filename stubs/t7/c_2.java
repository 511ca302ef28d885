// Stand-in for zxing's QR FinderPattern under its obfuscated name (t7.c): a found pattern's
// centre and module size, kept in the served zxing ResultPoint.
package t7;

import com.google.zxing.ResultPoint;

public final class c_2 extends ResultPoint {
    public final float c;

    public c_2(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.c = estimatedModuleSize;
    }
}
