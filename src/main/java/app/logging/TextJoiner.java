package app.logging;

import android.content.Context;

/**
 * Builds one "name=value&amp;" pair of a web service form body.
 */
public final class TextJoiner {

    /**
     * @param valueResId string resource holding the parameter value
     * @param name the text built so far, ending with the parameter name (with its equals sign)
     * @param separator text put after the pair, the ampersand
     * @return the name, the value and the separator
     */
    public static String joinResource(Context context, int valueResId, StringBuilder name, String separator) {
        return name.append(context.getString(valueResId)).append(separator).toString();
    }
}
