/*
 * Appends the DateSource's formatYymmddTime result to the caller's builder and returns the
 * builder's full text, so earlier contents come first and the builder itself is changed.
 */
package app.listeners;

import app.barcodes.DateSource;

public final class TextBuilderUtil {
    public static String buildString(DateSource dateBuilder, StringBuilder builder) {

        builder.append(dateBuilder.formatYymmddTime());
        return builder.toString();

    }
}
