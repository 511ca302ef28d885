// Stand-in for an obfuscated Google Mobile Ads internal (z4.n7_2): the shared JSON codec (b).
package z4;

public final class n7_2 {
    public static final o7_2 b = new o7_2();
}
