// Stand-in for an obfuscated Google Mobile Ads internal (z4.nv0): the process's flag values (j.f);
// with no server to change them, each flag has its default.
package z4;

public final class nv0 {

    public static final class a_2 {
        public <T> T a(o_2<T> flag) {
            return flag.defaultValue;
        }
    }

    public static final nv0 j = new nv0();

    public final a_2 f = new a_2();
}
