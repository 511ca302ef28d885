// Stand-in for an obfuscated Google Mobile Ads internal (z4.l00): the loader of the ad once
// rendered.
package z4;

public class l00 {
}
