// Stand-in for an ads SDK internal, under a readable name: the SDK client's shared objects, its
// flag values and display helpers.
package ads;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final FlagValues flags = new FlagValues();
    public final DisplayUtil displayUtil = new DisplayUtil();

    /** The flag values; with no server to change them, each flag has its default. */
    public static final class FlagValues {
        public <T> T get(Flags<T> flag) {
            return flag.defaultValue;
        }
    }
}
