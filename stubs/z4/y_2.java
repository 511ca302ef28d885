// Stand-in for an obfuscated Google Mobile Ads internal (z4.y_2): the flags of an ad load.
package z4;

public final class y_2 {
    public static final o_2<Boolean> c2 = new o_2<>("gads:ping_on_request", Boolean.FALSE);
    public static final o_2<Long> d2 = new o_2<>("gads:ping_delay_millis", Long.valueOf(0L));
    public static final o_2<Boolean> X2 = new o_2<>("gads:renderer_without_timeout", Boolean.FALSE);
    public static final o_2<Integer> Y2 = new o_2<>("gads:renderer_timeout_seconds", Integer.valueOf(60));
}
