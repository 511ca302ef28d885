package app.model;

/**
 * Results are cached in the public fields, so reads after mirrored changes return the old values
 * until those fields are reset to null.
 */
public class BitMatrixParser {
    public z6.b_2 bitMatrix;
    public s7.e_2 parsedFormatInfo;
    public s7.h_2 parsedVersion;
    public boolean mirrored;

    public BitMatrixParser(z6.b_2 bitMatrix) throws r6.f_2 {
        int dimension = bitMatrix.f;
        // The side must be at least 21 and one more than a multiple of 4. For example, 21, 25 and
        // 29 pass, while 23 and 24 fail.
        if (dimension < 21 || (dimension & 0x03) != 1) throw r6.f_2.a();
        this.bitMatrix = bitMatrix;
    }

    public int copyBit(int xx, int yy2, int values) {
        boolean bit = mirrored ? bitMatrix.b(yy2, xx) : bitMatrix.b(xx, yy2);
        // Shifts the accumulated bits left and appends this cell. For example, values 5 (101) with
        // a set cell gives 11 (1011).
        int i = values << 1;
        if (bit) i |= 1;
        return i;
    }

    public s7.e_2 readFormatInformation() throws r6.f_2 {
        if (parsedFormatInfo != null)
            return parsedFormatInfo;
        int formatInfoBits1 = 0; // Read top-left format info bits
        for (int i = 0; i < 6; i++) formatInfoBits1 = copyBit(i, 8, formatInfoBits1);

        formatInfoBits1 = copyBit(7, 8, formatInfoBits1); // .. and skip a bit in the timing line...
        formatInfoBits1 = copyBit(8, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 7, formatInfoBits1);
        // Row 6 is skipped like column 6, so the first word holds 6 + 1 + 1 + 1 + 6 = 15 bits.
        for (int j = 5; j >= 0; j--) formatInfoBits1 = copyBit(8, j, formatInfoBits1);

        int dimension = bitMatrix.f;
        int formatInfoBits2 = 0; // Read the top-right/bottom-left pattern
        int jMin = dimension - 7;
        for (int j = dimension - 1; j >= jMin; j--) formatInfoBits2 = copyBit(8, j, formatInfoBits2);

        // The second word also holds 15 bits: 7 from the loop above plus 8 here.
        for (int i = dimension - 8; i < dimension; i++) formatInfoBits2 = copyBit(i, 8, formatInfoBits2);

        parsedFormatInfo = s7.e_2.a(formatInfoBits1, formatInfoBits2);

        // No match: retry with the format info mask applied
        if (parsedFormatInfo == null) parsedFormatInfo = s7.e_2.a(formatInfoBits1 ^ 21522, formatInfoBits2 ^ 21522);
        // Both words are tried raw and then XORed, and this throws only when both attempts give
        // null.
        if (parsedFormatInfo == null) throw r6.f_2.a();
        return parsedFormatInfo;
    }

    public s7.h_2 readVersion() throws r6.f_2 {
        if (parsedVersion != null)
            return parsedVersion;
        int dimension = bitMatrix.f;
        // Side 45 gives (45 - 17) / 4 = 7, so the bit blocks are read. Side 41 gives 6 and returns
        // below without caching.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) return s7.h_2.d(provisionalVersion);

        int versionBits = 0; // Read top-right version info: 3 wide by 6 tall
        int ijMin = dimension - 11;
        // Rows 5 down to 0 over columns side-9 down to side-11 give 18 bits.
        for (int j = 5; j >= 0; j--) for (int i = dimension - 9; i >= ijMin; i--) versionBits = copyBit(i, j, versionBits);

        s7.h_2 theParsedVersion = s7.h_2.b(versionBits); // udaje sie return
        // A decoded value is kept only when its c() equals the side; otherwise the other block is
        // read.
        if (theParsedVersion != null && theParsedVersion.c() == dimension) {
            parsedVersion = theParsedVersion;
            return theParsedVersion;
        }

        versionBits = 0; // nie udalo ( Hmm, failed. Try bottom left: 6 wide by 3 tall)
        for (int i = 5; i >= 0; i--) for (int j = dimension - 9; j >= ijMin; j--) versionBits = copyBit(i, j, versionBits);

        theParsedVersion = s7.h_2.b(versionBits);
        if (theParsedVersion == null || theParsedVersion.c() != dimension) throw r6.f_2.a();
        parsedVersion = theParsedVersion;
        return parsedVersion;
    }

    public void remask() {
        if (parsedFormatInfo == null) return; // Didn't parse it
        // Does nothing until readFormatInformation has succeeded, and b indexes the values()
        // array.
        s7.b_2.values()[parsedFormatInfo.b].d(bitMatrix, bitMatrix.f);
    }

    public void mirror() {
        // y starts past x, so each off-diagonal pair is handled once and the diagonal is never
        // touched. a() is called only where the pair differs.
        for (int x = 0; x < bitMatrix.e; x++)
            for (int y = x + 1; y < bitMatrix.f; y++)
                if (bitMatrix.b(x, y) != bitMatrix.b(y, x)) {
                    bitMatrix.a(y, x);
                    bitMatrix.a(x, y);
                }
    }
}
