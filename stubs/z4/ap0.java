// Stand-in for an obfuscated Google Mobile Ads internal (z4.ap0): a media extractor.
package z4;

public interface ap0 {
}
