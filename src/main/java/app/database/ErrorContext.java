package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

/**
 * Works in one of two modes, chosen by the second constructor argument.
 * <p>
 * Mode 0 prepares an exception message for an error report: a missing message becomes the empty
 * text, and simple quotes become points, as ConfigDbHelper does, so the message can travel in a
 * report or an SQL text unchanged.
 * <p>
 * Mode 1 is the license integrity check. The stored license is intact when the license store
 * holds at most one licensed row and its printer count is a number, and the device is not
 * blocked. A distributor account marked as abused blocks the device.
 */
public class ErrorContext {

    /** Key in appConfigNew that Distributor.markAbused sets to the YES text. */
    public static final String KEY_DISTRIBUTOR_ABUSED = "distributorAbused";

    public Context context;
    public int mode;

    public ErrorContext(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * @return the message ready for a report: never null, with no simple quotes
     */
    public String format(String message) {
        if (message == null) {
            return context.getString(R.string.GeneralEmpty);
        }
        return message.replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint));
    }

    public String formatMessage(String message) {
        return format(message);
    }

    public String buildMessage(String message) {
        return format(message);
    }

    public String describe(String message) {
        return format(message);
    }

    public String addError(String message) {
        return format(message);
    }

    public String build(String message) {
        return format(message);
    }

    /**
     * @return true when the distributor account of this device was marked as abused
     */
    public boolean isBlocked() {
        AppConfigDatabase config = new AppConfigDatabase(context);
        String value = config.getValue(KEY_DISTRIBUTOR_ABUSED);
        return context.getString(R.string.GeneralYES).equals(value);
    }

    public boolean hasError() {
        return isBlocked();
    }

    /**
     * Checks the stored license.
     * @param caller the class name put in the cheat report
     * @param report whether a failed check is reported as a license cheat
     * @return true when the stored license is intact and the device is not blocked
     */
    public boolean verify(String caller, boolean report) {
        boolean intact = isLicenseStoreIntact() && !isBlocked();
        if (!intact && report) {
            new BehaviourReporter(context).collectBehaviour(null, caller, context.getString(R.string.LicenseCheat), null, context.getString(R.string.GeneralOne));
        }
        return intact;
    }

    public boolean validate(String caller, boolean report) {
        return verify(caller, report);
    }

    public boolean check(String caller, boolean report) {
        return verify(caller, report);
    }

    /**
     * The app writes one licensed row (LicenseDatabase.insertDefaultLicense) and reads the first
     * one, so a second licensed row or a printer count that is not a number was not written by
     * the app. A store that does not exist yet holds nothing to break.
     */
    public boolean isLicenseStoreIntact() {
        LicenseDatabase licenses = new LicenseDatabase(context);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = licenses.getReadableDatabase();
            cursor = database.rawQuery("select Printers from bleLicenses WHERE Keycfg=?;", new String[] { "YES" });
            if (cursor.getCount() > 1) {
                return false;
            }
            if (cursor.moveToFirst()) {
                Integer.parseInt(cursor.getString(0));
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (Exception e) {
            return true;
        } finally {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }
    }
}
