package app.legacy;

/**
 * Appends the four parts of a printer command field to the command being built, in order.
 */
public final class CommandAppender {

    public static void append(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        append(builder, first, second, third, fourth);
    }

    public static void appendFields(StringBuilder builder, String first, String second, String third, String fourth) {
        append(builder, first, second, third, fourth);
    }
}
