// Stand-in for zxing's FormatException under its obfuscated name (r6.f): a() gives the
// exception to throw when a symbol's format can't be read.
package r6;

public final class f_2 extends Exception {
    public f_2() {
        super("Format error", null, false, false);
    }

    public static f_2 a() {
        return new f_2();
    }
}
