// Stand-in for an obfuscated Google Mobile Ads internal (z4.v80): an ad server response.
package z4;

public class v80 {
    public final String body;

    public v80(String body) {
        this.body = body;
    }
}
