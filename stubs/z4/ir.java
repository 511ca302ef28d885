// Stand-in for an obfuscated Google Mobile Ads internal (z4.ir): the listeners of an ad load's
// events.
package z4;

public class ir {
}
