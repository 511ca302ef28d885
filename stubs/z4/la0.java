// Stand-in for an obfuscated Google Mobile Ads internal (z4.la0): a step of an ad load that turns
// its input into the next value.
package z4;

public interface la0 {
    Object e(Object input) throws a90, v10;
}
