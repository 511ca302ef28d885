// Stand-in for an obfuscated Google Mobile Ads internal (z4.v10): an ad response that could not be
// read.
package z4;

public class v10 extends Exception {
    public v10(String message) {
        super(message);
    }
}
