// Stand-in for an obfuscated Google Mobile Ads internal (z4.wj): a value kept for a later step.
package z4;

public class wj {
}
