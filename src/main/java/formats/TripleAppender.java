package formats;

/**
 * Appends three command parts to a builder, in the order given.
 */
public final class TripleAppender {

    public static void append(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }
}
