// Stand-in for zxing's QR FormatInformation under its obfuscated name (s7.e): a(bits1, bits2)
// matches two read format words against the 32 valid masked BCH(15,5) code words and gives
// the closest (at most 3 bits off), or null. b is the data mask, a the error correction bits.
package s7;

public final class e_2 {
    private static final int FORMAT_INFO_MASK_QR = 0x5412;
    private static final int[][] LOOKUP = new int[32][2];

    static {
        for (int data = 0; data < 32; data++) {
            int code = data << 10;
            int remainder = code;
            for (int bit = 14; bit >= 10; bit--) {
                if ((remainder & (1 << bit)) != 0) {
                    remainder ^= 0x537 << (bit - 10);
                }
            }
            LOOKUP[data][0] = (code | remainder) ^ FORMAT_INFO_MASK_QR;
            LOOKUP[data][1] = data;
        }
    }

    public final int a;
    public final byte b;

    private e_2(int formatInfo) {
        this.a = (formatInfo >> 3) & 0x03;
        this.b = (byte) (formatInfo & 0x07);
    }

    public static e_2 a(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        for (int[] entry : LOOKUP) {
            int target = entry[0];
            if (target == maskedFormatInfo1 || target == maskedFormatInfo2) {
                return new e_2(entry[1]);
            }
            int difference = Integer.bitCount(maskedFormatInfo1 ^ target);
            if (difference < bestDifference) {
                bestFormatInfo = entry[1];
                bestDifference = difference;
            }
            if (maskedFormatInfo1 != maskedFormatInfo2) {
                difference = Integer.bitCount(maskedFormatInfo2 ^ target);
                if (difference < bestDifference) {
                    bestFormatInfo = entry[1];
                    bestDifference = difference;
                }
            }
        }
        return bestDifference <= 3 ? new e_2(bestFormatInfo) : null;
    }
}
