// Stand-in for an ads SDK internal, under a readable name: the SDK's feature flags, each with the
// value it has when no server has changed it.
package ads;

public final class Flags<T> {
    public static final Flags<Boolean> multiWindowCheck = new Flags<>(Boolean.TRUE);
    public static final Flags<Boolean> useSystemMultiWindowMode = new Flags<>(Boolean.TRUE);
    public static final Flags<Integer> multiWindowTolerance = new Flags<>(Integer.valueOf(10));

    public final T defaultValue;

    public Flags(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
