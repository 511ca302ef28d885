// Stand-in for zxing's QR FormatInformation (com.google.zxing.qrcode.decoder.FormatInformation),
// which zxing keeps package-private: decodeFormatInformation(bits1, bits2) matches two read
// format words against the 32 valid masked BCH(15,5) code words and gives the closest (at most 3
// bits off), or null. getDataMask() is the data mask, getErrorCorrectionLevel() the error
// correction level. Its package leaves out com.google so that it doesn't shadow zxing's own class.
package zxing.qrcode.decoder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class FormatInformation {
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

    private final ErrorCorrectionLevel errorCorrectionLevel;
    private final byte dataMask;

    private FormatInformation(int formatInfo) {
        this.errorCorrectionLevel = ErrorCorrectionLevel.forBits((formatInfo >> 3) & 0x03);
        this.dataMask = (byte) (formatInfo & 0x07);
    }

    public static FormatInformation decodeFormatInformation(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        for (int[] entry : LOOKUP) {
            int target = entry[0];
            if (target == maskedFormatInfo1 || target == maskedFormatInfo2) {
                return new FormatInformation(entry[1]);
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
        return bestDifference <= 3 ? new FormatInformation(bestFormatInfo) : null;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public byte getDataMask() {
        return dataMask;
    }
}
