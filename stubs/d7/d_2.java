// Stand-in for zxing's Data Matrix Version under its obfuscated name (d7.d): h lists every
// symbol size; b/c are the symbol rows/columns, d/e the data region rows/columns. The sizes
// come from the served com.google.zxing.datamatrix.decoder.Version.
package d7;

import com.google.zxing.FormatException;
import com.google.zxing.datamatrix.decoder.Version;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public static final d_2[] h;

    static {
        List<d_2> versions = new ArrayList<>();
        for (int rows = 8; rows <= 144; rows += 2) {
            for (int columns = 10; columns <= 144; columns += 2) {
                try {
                    versions.add(new d_2(Version.getVersionForDimensions(rows, columns)));
                } catch (FormatException notASize) {
                    // not a Data Matrix size
                }
            }
        }
        h = versions.toArray(new d_2[0]);
    }

    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;

    private d_2(Version version) {
        this.a = version.getVersionNumber();
        this.b = version.getSymbolSizeRows();
        this.c = version.getSymbolSizeColumns();
        this.d = version.getDataRegionSizeRows();
        this.e = version.getDataRegionSizeColumns();
        this.f = version.getTotalCodewords();
    }
}
