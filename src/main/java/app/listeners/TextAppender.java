/*
 * Appends the prefix, the separator and a string resource resolved through the activity, in that
 * order, to the builder.
 */
package app.listeners;

public final class TextAppender {
    public static void appendStrings(StringBuilder builder, String quantityPrefix, String separator, ActivityPrinterOptions activity, int resId) {
        builder.append(quantityPrefix);
        builder.append(separator);
        builder.append(activity.getString(resId));
    }
}
