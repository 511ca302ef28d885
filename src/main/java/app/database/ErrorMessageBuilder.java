package app.database;

import android.content.Context;

/**
 * The database helpers' name for an {@link ErrorContext} in mode 0: prepares exception messages
 * for error reports.
 */
public class ErrorMessageBuilder extends ErrorContext {

    public ErrorMessageBuilder(Context context, int mode) {
        super(context, mode);
    }
}
