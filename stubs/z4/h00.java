// Stand-in for an obfuscated Google Mobile Ads internal (z4.h00): the renderer an ad is built by.
package z4;

public class h00 {
}
