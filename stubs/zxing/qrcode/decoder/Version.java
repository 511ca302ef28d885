// Stand-in for zxing's QR Version (com.google.zxing.qrcode.decoder.Version), whose
// decodeVersionInformation zxing keeps package-private: getVersionForNumber(n) gives version n,
// decodeVersionInformation(bits) decodes 18 read version bits (BCH(18,6), at most 3 bits off) or
// gives null, and getDimensionForVersion() is the symbol's side. The version data comes from the
// served zxing Version. Its package leaves out com.google so that it doesn't shadow zxing's own
// class.
package zxing.qrcode.decoder;

public final class Version {
    private final com.google.zxing.qrcode.decoder.Version version;

    private Version(com.google.zxing.qrcode.decoder.Version version) {
        this.version = version;
    }

    public static Version getVersionForNumber(int versionNumber) {
        return new Version(com.google.zxing.qrcode.decoder.Version.getVersionForNumber(versionNumber));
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

    public static Version decodeVersionInformation(int versionBits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        for (int number = 7; number <= 40; number++) {
            int target = versionCode(number);
            if (target == versionBits) {
                return getVersionForNumber(number);
            }
            int difference = Integer.bitCount(versionBits ^ target);
            if (difference < bestDifference) {
                bestVersion = number;
                bestDifference = difference;
            }
        }
        return bestDifference <= 3 ? getVersionForNumber(bestVersion) : null;
    }

    public int getDimensionForVersion() {
        return version.getDimensionForVersion();
    }

    public int getVersionNumber() {
        return version.getVersionNumber();
    }
}
