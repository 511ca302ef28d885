// Stand-in for zxing's Data Matrix Version (com.google.zxing.datamatrix.decoder.Version), whose
// list of every version, VERSIONS, zxing keeps private: VERSIONS lists every symbol size;
// getSymbolSizeRows()/getSymbolSizeColumns() are the symbol rows/columns,
// getDataRegionSizeRows()/getDataRegionSizeColumns() the data region rows/columns. The sizes come
// from the served zxing Version. Its package leaves out com.google so that it doesn't shadow
// zxing's own class.
package zxing.datamatrix.decoder;

import com.google.zxing.FormatException;

import java.util.ArrayList;
import java.util.List;

public final class Version {
    public static final Version[] VERSIONS;

    static {
        List<Version> versions = new ArrayList<>();
        for (int rows = 8; rows <= 144; rows += 2) {
            for (int columns = 10; columns <= 144; columns += 2) {
                try {
                    versions.add(new Version(com.google.zxing.datamatrix.decoder.Version.getVersionForDimensions(rows, columns)));
                } catch (FormatException notASize) {
                    // not a Data Matrix size
                }
            }
        }
        VERSIONS = versions.toArray(new Version[0]);
    }

    private final int versionNumber;
    private final int symbolSizeRows;
    private final int symbolSizeColumns;
    private final int dataRegionSizeRows;
    private final int dataRegionSizeColumns;
    private final int totalCodewords;

    private Version(com.google.zxing.datamatrix.decoder.Version version) {
        this.versionNumber = version.getVersionNumber();
        this.symbolSizeRows = version.getSymbolSizeRows();
        this.symbolSizeColumns = version.getSymbolSizeColumns();
        this.dataRegionSizeRows = version.getDataRegionSizeRows();
        this.dataRegionSizeColumns = version.getDataRegionSizeColumns();
        this.totalCodewords = version.getTotalCodewords();
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getSymbolSizeRows() {
        return symbolSizeRows;
    }

    public int getSymbolSizeColumns() {
        return symbolSizeColumns;
    }

    public int getDataRegionSizeRows() {
        return dataRegionSizeRows;
    }

    public int getDataRegionSizeColumns() {
        return dataRegionSizeColumns;
    }

    public int getTotalCodewords() {
        return totalCodewords;
    }
}
