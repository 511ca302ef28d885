package pairs;

/**
 * Starts a builder holding first then second.
 */
public final class PairBuilder {

    public static StringBuilder of(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
