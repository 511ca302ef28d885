// Stand-in for an obfuscated Google Mobile Ads internal (z4.o_2): a feature flag and the value it
// has when no server changed it.
package z4;

public final class o_2<T> {
    public final String name;
    public final T defaultValue;

    public o_2(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
