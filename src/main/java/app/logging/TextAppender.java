package app.logging;

import android.content.Context;

/**
 * Appends a string resource to text already built.
 */
public final class TextAppender {

    /**
     * @return the builder's text followed by the string of resId
     */
    public static String appendResource(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }
}
