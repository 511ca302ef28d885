package app.sample;

/**
 * Ends a command or form text: the builder's text followed by a value and its separator.
 */
public final class CommandFinisher {

    public static String finish(StringBuilder builder, String value, String separator) {
        return builder.append(value).append(separator).toString();
    }

    public static String build(StringBuilder builder, String separator, String value) {
        return builder.append(separator).append(value).toString();
    }
}
