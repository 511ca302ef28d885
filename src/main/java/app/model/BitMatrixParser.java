package app.model;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

import zxing.qrcode.decoder.DataMask;
import zxing.qrcode.decoder.FormatInformation;
import zxing.qrcode.decoder.Version;

/**
 * Results are cached in the public fields, so reads after mirrored changes return the old values
 * until those fields are reset to null.
 */
public class BitMatrixParser {
    public BitMatrix bitMatrix;
    public FormatInformation parsedFormatInfo;
    public Version parsedVersion;
    public boolean mirrored;

    public BitMatrixParser(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.getHeight();
        // The side must be at least 21 and one more than a multiple of 4. For example, 21, 25 and
        // 29 pass, while 23 and 24 fail.
        if (dimension < 21 || (dimension & 0x03) != 1) throw FormatException.getFormatInstance();
        this.bitMatrix = bitMatrix;
    }

    public int copyBit(int xx, int yy2, int values) {
        boolean bit = mirrored ? bitMatrix.get(yy2, xx) : bitMatrix.get(xx, yy2);
        // Shifts the accumulated bits left and appends this cell. For example, values 5 (101) with
        // a set cell gives 11 (1011).
        int i = values << 1;
        if (bit) i |= 1;
        return i;
    }

    public FormatInformation readFormatInformation() throws FormatException {
        if (parsedFormatInfo != null)
            return parsedFormatInfo;
        int formatInfoBits1 = 0; // Read top-left format info bits
        for (int i = 0; i < 6; i++) formatInfoBits1 = copyBit(i, 8, formatInfoBits1);

        formatInfoBits1 = copyBit(7, 8, formatInfoBits1); // .. and skip a bit in the timing line...
        formatInfoBits1 = copyBit(8, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 7, formatInfoBits1);
        // Row 6 is skipped like column 6, so the first word holds 6 + 1 + 1 + 1 + 6 = 15 bits.
        for (int j = 5; j >= 0; j--) formatInfoBits1 = copyBit(8, j, formatInfoBits1);

        int dimension = bitMatrix.getHeight();
        int formatInfoBits2 = 0; // Read the top-right/bottom-left pattern
        int jMin = dimension - 7;
        for (int j = dimension - 1; j >= jMin; j--) formatInfoBits2 = copyBit(8, j, formatInfoBits2);

        // The second word also holds 15 bits: 7 from the loop above plus 8 here.
        for (int i = dimension - 8; i < dimension; i++) formatInfoBits2 = copyBit(i, 8, formatInfoBits2);

        parsedFormatInfo = FormatInformation.decodeFormatInformation(formatInfoBits1, formatInfoBits2);

        // No match: retry with the format info mask applied
        if (parsedFormatInfo == null) parsedFormatInfo = FormatInformation.decodeFormatInformation(formatInfoBits1 ^ 21522, formatInfoBits2 ^ 21522);
        // Both words are tried raw and then XORed, and this throws only when both attempts give
        // null.
        if (parsedFormatInfo == null) throw FormatException.getFormatInstance();
        return parsedFormatInfo;
    }

    public Version readVersion() throws FormatException {
        if (parsedVersion != null)
            return parsedVersion;
        int dimension = bitMatrix.getHeight();
        // Side 45 gives (45 - 17) / 4 = 7, so the bit blocks are read. Side 41 gives 6 and returns
        // below without caching.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) return Version.getVersionForNumber(provisionalVersion);

        int versionBits = 0; // Read top-right version info: 3 wide by 6 tall
        int ijMin = dimension - 11;
        // Rows 5 down to 0 over columns side-9 down to side-11 give 18 bits.
        for (int j = 5; j >= 0; j--) for (int i = dimension - 9; i >= ijMin; i--) versionBits = copyBit(i, j, versionBits);

        Version theParsedVersion = Version.decodeVersionInformation(versionBits); // udaje sie return
        // A decoded value is kept only when its getDimensionForVersion() equals the side; otherwise
        // the other block is read.
        if (theParsedVersion != null && theParsedVersion.getDimensionForVersion() == dimension) {
            parsedVersion = theParsedVersion;
            return theParsedVersion;
        }

        versionBits = 0; // nie udalo ( Hmm, failed. Try bottom left: 6 wide by 3 tall)
        for (int i = 5; i >= 0; i--) for (int j = dimension - 9; j >= ijMin; j--) versionBits = copyBit(i, j, versionBits);

        theParsedVersion = Version.decodeVersionInformation(versionBits);
        if (theParsedVersion == null || theParsedVersion.getDimensionForVersion() != dimension) throw FormatException.getFormatInstance();
        parsedVersion = theParsedVersion;
        return parsedVersion;
    }

    public void remask() {
        if (parsedFormatInfo == null) return; // Didn't parse it
        // Does nothing until readFormatInformation has succeeded, and getDataMask() indexes the
        // values() array.
        DataMask.values()[parsedFormatInfo.getDataMask()].unmaskBitMatrix(bitMatrix, bitMatrix.getHeight());
    }

    public void mirror() {
        // y starts past x, so each off-diagonal pair is handled once and the diagonal is never
        // touched. flip() is called only where the pair differs.
        for (int x = 0; x < bitMatrix.getWidth(); x++)
            for (int y = x + 1; y < bitMatrix.getHeight(); y++)
                if (bitMatrix.get(x, y) != bitMatrix.get(y, x)) {
                    bitMatrix.flip(y, x);
                    bitMatrix.flip(x, y);
                }
    }
}
