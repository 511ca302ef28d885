// Stand-in for an obfuscated Google Mobile Ads internal (z4.bp0): makes the media extractors (b).
package z4;

public interface bp0 {
    ap0[] b();
}
