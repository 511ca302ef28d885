/*
 * Stateless static helpers: HTTP status range checks, a non-negative modulo, unsigned and
 * fixed-point reads from a ByteBuffer, conversion between SizeSpec lists and ad sizes, a
 * class-availability probe and a 16-byte block doubling. Each reader consumes bytes from the
 * buffer's current position and advances it, so calls must follow the order of the fields in the
 * data.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import app.adsize.SizeSpec;

import com.google.android.gms.internal.ads.zzvs;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ByteUtils {
    /**
     * True for the 2xx range only: 200 through 299.
     */
    public static boolean isSuccess(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }
    /**
     * Returns whether or not the given response code is an informational response code, ranging from 100 to 199.
     *
     * @param responseCode the response code
     * @return true if the response code is informational
     */
    public static boolean isInformational(int responseCode) {
        return responseCode >= 100 && responseCode < 200;
    }

    /**
     * Java's % keeps the dividend's sign, so a negative result is shifted up by n:
     * positiveModulo(-3, 5) gives -3 + 5 = 2.
     */
    public static final int positiveModulo(int i, int n) {
        int result = i % n;
        return result < 0 ? result + n : result;
    }

    /**
     * Flexible entries become AdSize.FLUID and the rest keep their width and height; the list
     * order is preserved in the array passed to zzvs.
     */
    public static zzvs createAdView(Context context, List<SizeSpec> sizeInfo) {
        ArrayList<AdSize> sizes = new ArrayList<AdSize>();
        for (SizeSpec sInfo : sizeInfo) {
            if (sInfo.flexible) {
                sizes.add(AdSize.FLUID);
            } else {
                sizes.add(new AdSize(sInfo.width, sInfo.height));
            }
        }
        AdSize[] sizeArr = sizes.toArray(new AdSize[sizes.size()]);
        return new zzvs(context, sizeArr);
    }

    /**
     * @return true if android.app.Application is a resolvable class.
     */
    public static boolean isApplicationClassAvailable() {
        try {
            // Passing a null loader asks the bootstrap class loader, and false avoids running
            // static initialisers; any exception means unavailable.
            Class.forName("android.app.Application", false, null);
            return true;
        } catch (Exception e) {}

        return false;
    }

    /**
     * Reads four bytes in the buffer's byte order; a negative int is lifted by 2^32, so -1 becomes
     * 4294967295.
     */
    public static long readUInt32 (ByteBuffer data) {
        long l = data.getInt();
        if (l < 0) l = l + (1L << 32);
        return l;
    }

    /**
     * Reads two bytes high-first regardless of buffer order, each made unsigned: bytes 0xFF, 0x01
     * give 255 × 256 + 1 = 65281.
     */
    public static int readUInt16 (ByteBuffer data) {
        int i = 0;
        { int t = data.get(); if (t < 0) t = t + (1 << 8); i += t << 8; }
        { int t = data.get(); if (t < 0) t = t + (1 << 8); i += t << 0; }
        return i;
    }

    /**
     * The high word shifted by 32 goes negative when it is 2^31 or more, so only values below 2^63
     * are returned; larger ones throw before the low word is read.
     */
    public static long readUInt64 (ByteBuffer data) {
        long l = 0;
        l += readUInt32(data) << 32;
        if (l < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        l += readUInt32(data);
        return l;
    }

    /**
     * When adSize.m is true, returns the fixed spec (-3, 0, true); otherwise it copies adSize.i
     * and adSize.f with flexible false.
     */
    public static SizeSpec toSizeInfo(zzvs adSize) {
        if (adSize.m) {
            return new SizeSpec(-3, 0, true);
        } else {
            return new SizeSpec(adSize.i, adSize.f, false);
        }
    }

    /*
     * Fixed, 32 bit number rendered in 16.16 fixed format. The integer part (upper 16 bits) is signed and the fraction part is unsigned.
     *
     * @return a 16.16 fixed point value as double
     */
    public static double readFixed1616(ByteBuffer data) {
        double result = 0;
        byte[] bytes = new byte[4];
        data.get(bytes);
        // The top byte's mask keeps the int sign, so the sum is a signed 32-bit value: bytes 00 01
        // 80 00 give 98304, and 98304 / 65536 = 1.5.
        result += (bytes[0] << 24) & 0xFF000000;
        result += (bytes[1] << 16) & 0x00FF0000;
        result += (bytes[2] << 8) & 0x0000FF00;
        result += (bytes[3] << 0) & 0x000000FF;

        result = result / 65536d;
        return result;
    }

    public static double readFixed2314(ByteBuffer data) {
        double result = 0;
        byte[] bytes = new byte[4];
        data.get(bytes);
        result += (bytes[0] << 24) & 0xFF000000;
        result += (bytes[1] << 16) & 0x00FF0000;
        result += (bytes[2] << 8) & 0x0000FF00;
        result += (bytes[3] << 0) & 0x000000FF;
        // The divisor is 2^30, so bytes 40 00 00 00 (2^30) give 1.0.
        result = result / 1073741824d;
        return result;
    }

    /**
     * Shifts the 16-byte value left by one bit across byte boundaries, carrying each next byte's
     * top bit into the current byte's low bit.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }

        byte[] result = new byte[16];
        for (int i = 0; i < 16; ++i) {
            result[i] = (byte) ((block[i] << 1) & 0xfe);
            if (i < 16 - 1) {
                result[i] |= (byte) ((block[i + 1] >> 7) & 0x1);
            }
        }
        // block[0] >> 7 is 0 or -1 after sign extension, so the last byte is XORed with 0x87 only
        // when the top bit of the input was set.
        result[15] = (byte) ((result[15] ^ (byte) ((block[0] >> 7) & 0x87)));
        return result;
    }
}
