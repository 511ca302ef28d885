// Stand-in for an obfuscated Google Mobile Ads internal (z4.qk): the signals sent with an ad
// request.
package z4;

public class qk {
}
