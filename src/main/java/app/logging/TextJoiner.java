package app.logging;

import android.content.Context;

/**
 * Builds one "name=value&amp;" pair of a web service form body.
 */
public final class TextJoiner {

    /**
     * @param nameResId string resource holding the parameter name (with its equals sign)
     * @param value the parameter value
     * @param separator text put after the pair, the ampersand
     * @return the name, the value and the separator
     */
    public static String joinResource(Context context, int nameResId, StringBuilder value, String separator) {
        return new StringBuilder(context.getString(nameResId)).append(value).append(separator).toString();
    }
}
