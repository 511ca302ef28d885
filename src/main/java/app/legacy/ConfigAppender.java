/*
 * Appends a string, an int, a string and an int to the builder, in that order.
 */
package app.legacy;

public final class ConfigAppender {
    public static void appendAll(StringBuilder builder, String first, int second, String third, int fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
