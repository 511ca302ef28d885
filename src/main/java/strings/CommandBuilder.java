package strings;

/**
 * Starts a builder holding the given command parts, in the order given.
 */
public final class CommandBuilder {

    public static StringBuilder of(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder build(String first, String second, String third, String fourth, String fifth) {
        return of(first, second, third, fourth, fifth);
    }
}
