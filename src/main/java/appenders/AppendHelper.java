package appenders;

/**
 * Appends command parts to a builder, in the order given.
 */
public final class AppendHelper {

    /**
     * Starts a new builder holding first then second.
     */
    public static StringBuilder append(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void append(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static void append(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }
}
