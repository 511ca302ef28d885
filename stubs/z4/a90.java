// Stand-in for an obfuscated Google Mobile Ads internal (z4.a90): an ad load step that failed.
package z4;

public class a90 extends Exception {
    public a90(String message) {
        super(message);
    }
}
