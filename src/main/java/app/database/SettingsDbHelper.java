/*
 * A key/value settings store whose database file name and every SQL statement come from string
 * resources. Statements are assembled by joining resource fragments around ARG, so keys and values
 * travel as bound arguments. getSetting returns the stored value and, on the first request for a
 * key, inserts that key with the Default value. updateSetting overwrites a value and, if the
 * update throws, tries to insert the pair instead. Exceptions are reported through
 * ConfigErrorReporter and turned into return values.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class SettingsDbHelper extends SQLiteOpenHelper {
    public Context context;
    public ErrorReporter logger;
    // Ends the quoted text of the SQL resources around a bound argument: '' || ? || ''
    private static final String ARG = "' || ? || '";

    public SettingsDbHelper(Context context) {
        // The file name comes from the zConfigDBConfig resource. The version is fixed at 1, so
        // onUpgrade runs only if it is raised.
        super(context, context.getString(R.string.zConfigDBConfig), null, 1);
        this.context = context;
        this.logger = new ErrorReporter(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(context.getString(R.string.zConfigDBCreate));
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralA));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL(context.getString(R.string.zConfigDBDelete));
            onCreate(db);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralB));
        }
    }

    public String getSetting(String cfgKey) {
        // This starting value is what the caller gets when an exception is caught. A missing key
        // yields the GeneralDefault string instead.
        String xRetorno = context.getString(R.string.GeneralEmpty);
        try {
            boolean isFirstTime = false;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery(
                    context.getString(R.string.zConfigDBSelect1) + ARG + context.getString(R.string.zConfigDBSelect2),
                    new String[]{cfgKey}
            );
            if (res != null && res.moveToFirst()) {
                xRetorno = res.getString(0);

            }else {
                xRetorno = context.getString(R.string.GeneralDefault);
                isFirstTime = true;
            }
            res.close();
            db.close();
            //Crea el valor si no existe
            if (isFirstTime && !cfgKey.equals(context.getString(R.string.zConfigTerms))) {
                insertSetting(cfgKey);
            }
        } catch (Exception ex) {
            ConfigErrorReporter.report(
                    ex,
                    new ErrorContext(context, 0),
                    logger,
                    context.getString(R.string.zClassDBAplicationConfigNew),
                    context.getString(R.string.GeneralI));
        }
        return xRetorno;
    }

    /**
     * Both the key and the Default resource value are bound arguments. No existence check happens
     * here; getSetting calls this only after its lookup found no row.
     */
    public void insertSetting(String fName) {
        try {
            String querySQL = context.getString(R.string.zConfigSQLInsert) + ARG + context.getString(R.string.zConfigSQLSeparator) + ARG + context.getString(R.string.zConfigSQLInsertEnd);
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(querySQL, new Object[]{fName, context.getString(R.string.GeneralDefault)});
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralH));
        }
    }

    /**
     * An update that matches no row does not throw, so the insert fallback does not run for it.
     * The key must already exist, normally through getSetting. When the update throws, the
     * fallback insert reuses the same handle, and false is returned even if that insert succeeds.
     */
    public boolean updateSetting(String fName, String fValue) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The bound values follow the ARG positions: the first ARG receives the value and the
            // second receives the key, so the array order must stay value, key.
            db.execSQL(context.getString(R.string.zConfigSQLUpdate) + ARG + context.getString(R.string.zConfigSQLUpdate2) + ARG + context.getString(R.string.zConfigDBSelect2), new Object[]{fValue, fName});
            db.close();
            return true;
        } catch (Exception ex) {
            try {
                db.execSQL(context.getString(R.string.zConfigSQLInsert) + ARG + context.getString(R.string.zConfigSQLSeparator) + ARG + context.getString(R.string.zConfigSQLInsertEnd), new Object[]{fName, fValue});
            } catch (Exception ex1) {
                ConfigErrorReporter.report(ex1, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralJ));
            }
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralK));
            return false;
        }
    }
}
