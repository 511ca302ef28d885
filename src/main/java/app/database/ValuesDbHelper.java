/*
 * Stores text values keyed by a table name in an SQLite table of (table, column, value) rows.
 * insertValue adds a row, updateValue rewrites the value of every row for a table, and getValue
 * returns the value of the first row found for a table. The column field is written, but no method
 * here reads it or filters on it. Each method opens and closes its own handle and reports
 * exceptions instead of throwing.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class ValuesDbHelper extends SQLiteOpenHelper {
    public Context context;
    public app.logging.ErrorReporter logger;

    public ValuesDbHelper(Context context) {
        // The version is fixed at 1; raising it makes onUpgrade drop every stored value.
        super(context, "dbValues.db", null, 1);
        this.context = context;
        this.logger = new ErrorReporter(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table dbValues (id integer primary key, databaseTable text, databaseColumn text, databaseValue text)");
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralA));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS dbValues");
            onCreate(db);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralB));
        }
    }

    public void createTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Because of IF NOT EXISTS, calling this when onCreate has already built the table
            // does nothing.
            db.execSQL("create table IF NOT EXISTS dbValues (id integer primary key, databaseTable text, databaseColumn text, databaseValue text)");
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralC));
        }
    }

    /**
     * Returns null both when no row matches and when an exception is caught, so callers cannot
     * tell the two apart. If several rows share the table name, the value comes from whichever row
     * the cursor returns first.
     */
    public String getValue(String table) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf turns a null table into the text "null", so a null argument looks up
            // rows literally named "null".
            Cursor res = db.rawQuery("select databaseValue from dbValues WHERE databaseTable=?;", new String[]{String.valueOf(table)});
            String xReturn = null;
            if (res != null && res.moveToFirst()) {
                xReturn = res.getString(0);
            }
            res.close();
            db.close();
            return xReturn;
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralH));
        }
        return null;
    }

    /**
     * There is no uniqueness check, so inserting twice for the same table creates two rows, and
     * updateValue then rewrites both. Returns true unless an exception is caught; the row id is
     * ignored.
     */
    public boolean insertValue(String table, String column, String value) {
        boolean result = true;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("databaseTable", table);
            contentValues.put("databaseColumn", column);
            contentValues.put("databaseValue", value);
            db.insert("dbValues", null, contentValues);
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralI));
            result = false;
        }
        return result;
    }

    /**
     * Rewrites every row for the table. When none exists, nothing changes and true is still
     * returned, so insertValue must run first. A null value is stored as the text "null" because
     * of String.valueOf.
     */
    public boolean updateValue(String table, String value) {
        boolean result = true;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE dbValues set databaseValue =? WHERE databaseTable=?;", new Object[]{String.valueOf(value), String.valueOf(table)});
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceValues), context.getString(R.string.GeneralJ));
            result = false;
        }
        return result;
    }


}
