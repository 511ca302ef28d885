package joins;

/**
 * Starts a builder holding the given command parts, in the order given.
 */
public final class CommandJoiner {

    public static StringBuilder of(String first, String second, String third, String fourth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth);
    }
}
