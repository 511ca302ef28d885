/*
 * Keeps the application configuration as one keyed row in an SQLite table of text columns, with
 * one column per setting. Callers read and write single settings by column name through
 * getConfigValue and updateConfigValue, and both address the row whose Keycfg is 'YES'. When a
 * read finds no such row, insertDefaultConfig builds a row of default values, writes it through
 * insertConfig, and the read is repeated once. Each method opens and closes its own database
 * handle and catches its own exceptions, passing them to the error reporter and returning a
 * fallback value instead of throwing.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import app.barcodes.DateSource;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class ConfigDbHelper extends SQLiteOpenHelper {
    /**
     * Used both to resolve the string resources that supply defaults and error labels and to build
     * the error reporter.
     */
    public Context context;
    public app.logging.ErrorReporter logger;

    public ConfigDbHelper(Context context) {
        // The version is fixed at 1, so onCreate runs when the file is first opened; onUpgrade
        // runs only if this number is raised, and it then discards the stored row.
        super(context, "appConfig.db", null, 1);
        this.context = context;
        this.logger = new ErrorReporter(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every setting column is text, so numeric settings such as the port and the label
            // sizes are stored and returned as strings. Keycfg marks the row that every read and
            // update filters on.
            db.execSQL(
                    "create table appConfig " +
                            "(id integer primary key, Keycfg text, Storage text, WincentralIP text, WincentralPort text," +
                            " DeviceID text, Fonts text, FTPAddress text, FTPUsername text, FTPPassword text, OpticalLevel text," +
                            " DefaultLabelWidth text, DefaultLabelHeight text, DefaultLabelCopies text, DefaultPrinter text, DefaultLabelType text," +
                            " DefaultLabelColumns text, DefaultLabelFiles text, Encryption text," +
                            " ConfigS1 text, ConfigS2 text, ConfigS3 text, ConfigS4 text, ConfigS5 text, ConfigS6 text, ConfigS7 text, ConfigS8 text, ConfigS9 text)"
            );
        } catch (Exception ex) {
            // Unlike the other methods, this reports directly through the logger. Before logging,
            // each occurrence of one resource string in the message is replaced with another.
            logger.reportError(
                    context.getString(R.string.zClassDBAplicationConfig),
                    context.getString(R.string.GeneralA),
                    ex.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint))
            );
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The table is dropped and recreated empty, so the next getConfigValue call writes the
            // defaults again.
            db.execSQL("DROP TABLE IF EXISTS appConfig");
            onCreate(db);
        } catch (Exception ex) {
            ConfigErrorReporter.report(
                    ex,
                    new ErrorContext(context, 0),
                    logger,
                    context.getString(R.string.zClassDBAplicationConfig),
                    context.getString(R.string.GeneralB)
            );
        }
    }

    /**
     * Argument order differs from column order: DefaultLabelFiles comes before
     * DefaultLabelColumns, and insertDefaultConfig passes its values in this same positional
     * order. The row id that insert returns is ignored, so true means only that no exception was
     * caught.
     */
    public final boolean insertConfig(String Storage, String WincentralIP, String WincentralPort, String DeviceID, String Fonts, String FTPAddress, String FTPUsername, String FTPPassword, String OpticalLevel, String DefaultLabelWidth, String DefaultLabelHeight, String DefaultLabelCopies, String DefaultPrinter, String DefaultLabelType, String DefaultLabelFiles, String DefaultLabelColumns, String Encryption, String ConfigS1, String ConfigS2, String ConfigS3, String ConfigS4, String ConfigS5, String ConfigS6, String ConfigS7, String ConfigS8, String ConfigS9) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Keycfg is always written as YES, the marker that lookups and updates filter on. A
            // second call adds a second matching row, and reads then take whichever row the cursor
            // returns first.
            contentValues.put("Keycfg", "YES");
            contentValues.put("Storage", Storage);
            contentValues.put("WincentralIP", WincentralIP);
            contentValues.put("WincentralPort", WincentralPort);

            contentValues.put("DeviceID", DeviceID);
            contentValues.put("Fonts", Fonts);
            contentValues.put("FTPAddress", FTPAddress);
            contentValues.put("FTPUsername", FTPUsername);
            contentValues.put("FTPPassword", FTPPassword);
            contentValues.put("FTPAddress", FTPAddress);
            contentValues.put("OpticalLevel", OpticalLevel);

            contentValues.put("DefaultLabelWidth", DefaultLabelWidth);
            contentValues.put("DefaultLabelHeight", DefaultLabelHeight);
            contentValues.put("DefaultLabelCopies", DefaultLabelCopies);

            contentValues.put("DefaultPrinter", DefaultPrinter);
            contentValues.put("DefaultLabelType", DefaultLabelType);

            contentValues.put("DefaultLabelFiles", DefaultLabelFiles);
            contentValues.put("DefaultLabelColumns", DefaultLabelColumns);

            contentValues.put("Encryption", Encryption);

            contentValues.put("ConfigS1", ConfigS1);
            contentValues.put("ConfigS2", ConfigS2);
            contentValues.put("ConfigS3", ConfigS3);
            contentValues.put("ConfigS4", ConfigS4);
            contentValues.put("ConfigS5", ConfigS5);
            contentValues.put("ConfigS6", ConfigS6);
            contentValues.put("ConfigS7", ConfigS7);
            contentValues.put("ConfigS8", ConfigS8);
            contentValues.put("ConfigS9", ConfigS9);
            // id is an integer primary key, so SQLite assigns it.
            db.insert("appConfig", null, contentValues);
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfig), context.getString(R.string.GeneralH));
            return false;
        }
        return true;
    }

    public void insertDefaultConfig() {
        try {
            DateSource appUtils = new DateSource(context);
            // The device name is "Device" followed by the time stamp from DateSource, so it
            // reflects the moment the default row was created.
            String DeviceIDName = "Device" + appUtils.formatDdmmyyTime();
            String FTPAddres = context.getResources().getString(R.string.GeneralDefault);
            String FTPUserName = context.getResources().getString(R.string.GeneralDefault);
            String FTPPassword = context.getResources().getString(R.string.GeneralDefault);

            String OpticalLevel =  context.getResources().getString(R.string.LIST_Values_OpticalLevelOptical);
            String DefaultPrinter = context.getResources().getString(R.string.GeneralDefault);
            String DefaultLabelType =context.getResources().getString(R.string.LIST_Values_LabelTypeValue1);

            String Encryption = context.getResources().getString(R.string.LIST_Values_PrivacyEncriptionOff);

            String xStorage = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                xStorage = context.getResources().getString(R.string.LIST_Values_StorageModeSDCard);
            else
                xStorage = context.getResources().getString(R.string.LIST_Values_StorageModeInternal);

            // Internal storage is always used, whatever the external storage state
            xStorage = context.getResources().getString(R.string.LIST_Values_StorageModeInternal);

            insertConfig(xStorage, "192.168.1.100","44444", DeviceIDName, context.getResources().getString(R.string.LIST_Values_FontsAll), FTPAddres, FTPUserName, FTPPassword, OpticalLevel, "50", "50", "1", DefaultPrinter, DefaultLabelType, "1", "1", Encryption,
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralNO),
                    context.getResources().getString(R.string.General_Feed),
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralDefault),
                    context.getResources().getString(R.string.GeneralDefault));
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfig), context.getString(R.string.GeneralG));
        }
    }

    /**
     * fieldName is joined into the SQL as a column name, so it must be one of the appConfig
     * columns. An unknown name makes rawQuery throw; the exception is reported and the
     * GeneralEmpty resource string is returned.
     */
    public String getConfigValue(String fieldName) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select " + fieldName + " from appConfig WHERE Keycfg='YES';", null);
            // "ERROR" stays the result only if even the retry after writing defaults finds no row.
            String xReturn = "ERROR";
            if (res != null && res.moveToFirst())
                xReturn = res.getString(0);
            else {
                // Reaching here means no row exists yet, as on a fresh install. Defaults are
                // written and the query runs once more, so that first read returns the default for
                // the column, for example "44444" for WincentralPort.
                insertDefaultConfig();
                // insertConfig closes the handle it obtained from this helper, so a fresh handle
                // is fetched before the second query.
                db = this.getReadableDatabase();
                Cursor again = db.rawQuery("select " + fieldName + " from appConfig WHERE Keycfg='YES';", null);
                if (again.moveToFirst())
                    xReturn = again.getString(0);
                again.close();
            }
            res.close();
            db.close();
            return xReturn;
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfig), context.getString(R.string.GeneralI));
        }
        return context.getString(R.string.GeneralEmpty);
    }

    /**
     * NField is joined into the SQL as a column name, while the value is bound. The update touches
     * only rows with Keycfg='YES'. With no such row it changes nothing and still returns true, so
     * a read through getConfigValue must first have created the default row.
     */
    public boolean updateConfigValue(String NField, String Nvalue) {
        boolean result = true;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE appConfig set " + NField + "=? WHERE Keycfg='YES';", new Object[]{String.valueOf(Nvalue)});
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfig), context.getString(R.string.GeneralJ));
            result = false;
        }
        return result;
    }

    /**
     * Only checks that the lookup query can run, in effect that the table exists. It returns true
     * even when no YES row is present. An SQLiteException from the query is logged and gives
     * false, and any other failure is reported through ConfigErrorReporter.
     */
    public boolean isConfigValid() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            try {
                Cursor c=db.rawQuery("select Keycfg from appConfig where Keycfg='YES';",null);
                c.close();
            } catch (SQLiteException e) {
                logger.reportError(
                        context.getString(R.string.zClassDBAplicationConfig),
                        context.getString(R.string.GeneralE),
                        new ErrorContext(context, 0).formatMessage(e.getMessage())
                );
                return false;
            }
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBAplicationConfig), context.getString(R.string.GeneralF));
            return false;
        }
        return true;
    }
}
