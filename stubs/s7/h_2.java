// Stand-in for zxing's QR Version under its obfuscated name (s7.h): d(n) gives version n,
// b(bits) decodes 18 read version bits (BCH(18,6), at most 3 bits off) or gives null, and c()
// is the symbol's side. The version data comes from the served zxing Version.
package s7;

import com.google.zxing.qrcode.decoder.Version;

public final class h_2 {
    public final Version a;

    private h_2(Version version) {
        this.a = version;
    }

    public static h_2 d(int versionNumber) {
        return new h_2(Version.getVersionForNumber(versionNumber));
    }

    private static int versionCode(int versionNumber) {
        int code = versionNumber << 12;
        int remainder = code;
        for (int bit = 17; bit >= 12; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= 0x1F25 << (bit - 12);
            }
        }
        return code | remainder;
    }

    public static h_2 b(int versionBits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int number = 7; number <= 40; number++) {
            int target = versionCode(number);
            if (target == versionBits) {
                return d(number);
            }
            int difference = Integer.bitCount(versionBits ^ target);
            if (difference < bestDifference) {
                bestVersion = number;
                bestDifference = difference;
            }
        }
        return bestDifference <= 3 ? d(bestVersion) : null;
    }

    public int c() {
        return a.getDimensionForVersion();
    }

    public int getVersionNumber() {
        return a.getVersionNumber();
    }
}
