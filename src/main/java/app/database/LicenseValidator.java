package app.database;

import android.content.Context;

/**
 * The document printing screen's name for an {@link ErrorContext} in mode 1: the license
 * integrity check.
 */
public class LicenseValidator extends ErrorContext {

    public LicenseValidator(Context context, int mode) {
        super(context, mode);
    }
}
