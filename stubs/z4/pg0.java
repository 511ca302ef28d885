// Stand-in for an obfuscated Google Mobile Ads internal (z4.pg0): copies part of a byte array.
package z4;

public interface pg0 {
    byte[] d(byte[] bytes, int offset, int length);
}
