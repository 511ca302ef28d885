// Stand-in for an obfuscated Google Mobile Ads internal (z4.m80): the ad configuration a response
// is rendered with.
package z4;

public class m80 {
}
