/*
 * Stores provider records in an SQLite table: a name, two address lines, city, country, phone, an
 * Internet field and Reg. It supports lookups by id or by name, and fetches the first or last
 * record in id order or the first in name order. Methods that return a Cursor hand its closing to
 * the caller and leave the database open. Methods that return a String read one column and close
 * both the cursor and the database. Each method reports its own exceptions under a method-specific
 * resource label and returns null, false or a default string.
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

import java.util.ArrayList;

public class ProvidersDbHelper extends SQLiteOpenHelper {
    public Context context;
    public app.logging.ErrorReporter logger;

    public ProvidersDbHelper(Context context) {
        // The version is fixed at 1. If it is raised, onUpgrade drops the table together with
        // every stored provider.
        super(context, "Providers.db", null, 1);
        this.context = context;
        this.logger = new ErrorReporter(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("create table Providers (id integer primary key, Name text,Address1 text,Address2 text, City text, Country text, Phone text, Internet text, Reg text)");
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralA));
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS Providers");
            onCreate(db);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralB));
        }
    }

    /**
     * The statement has no IF NOT EXISTS, so calling this after onCreate has already built the
     * table throws. That exception is reported, and the existing table and its rows stay as they
     * were.
     */
    public void createTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("create table Providers (id integer primary key, Name text,Address1 text,Address2 text, City text, Country text, Phone text, Internet text, Reg text)");
            db.close();
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralC));
        }
    }

    /**
     * Name has no unique constraint, so duplicate names are stored as separate rows, and name
     * lookups then read whichever matching row comes first. Returns true unless an exception is
     * caught; the row id from insert is ignored.
     */
    public boolean insertProvider(String PName, String PAddress1, String PAddress2, String PCity, String PCountry, String PPhone, String PInternet, String PReg) {
        boolean result = true;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Name", PName);
            contentValues.put("Address1", PAddress1);
            contentValues.put("Address2", PAddress2);
            contentValues.put("City", PCity);
            contentValues.put("Country", PCountry);
            contentValues.put("Phone", PPhone);
            contentValues.put("Internet", PInternet);
            contentValues.put("Reg", PReg);
            db.insert("Providers", null, contentValues);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralE));
            result = false;
        }
        return result;
    }

    public Cursor getProviderById(int id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // id is an int, so the concatenation always yields a numeric literal. The caller must
            // close the returned cursor; null is returned on failure.
            return db.rawQuery("select * from Providers where id=" + id, null);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralF));
        }
        return null;
    }

    /**
     * field is joined in as a column name and itemName is bound. There are three fallbacks: "" if
     * the query cannot be built (for example, an unknown column), the GeneralDefault string if no
     * provider has that name, and null if a later step throws.
     */
    public String getProviderField(String field, String itemName) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = null;
            try {
                res = db.rawQuery("select " + field + " from Providers where Name=?;", new String[]{String.valueOf(itemName)});
            } catch (Exception ex) {
                logger.reportError(context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralG), new ErrorContext(context, 0).formatMessage(ex.getMessage()));
                db.close();
                return "";
            }
            String xReturn = context.getResources().getString(R.string.GeneralDefault);
            if (res != null && res.moveToFirst()) {
                xReturn = res.getString(0);
            }
            res.close();
            db.close();
            return xReturn;
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralH));
        }
        return null;
    }

    /**
     * Reads the given column from the alphabetically first provider. On an empty table it returns
     * the GeneralDefault string.
     */
    public String getFirstProviderField(String field) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = null;
            try {
                res = db.rawQuery("select " + field + " from Providers ORDER BY Name ASC LIMIT 1;", null);
            } catch (RuntimeException e) {
                // The anonymous class is only used to look up the name of this method
                logger.reportError(ProvidersDbHelper.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                // If the requested column makes the query fail, this falls back to the Name of
                // that same first provider. If the fallback also throws, the outer catch reports
                // it and null is returned.
                res = db.rawQuery("select Name from Providers ORDER BY Name ASC LIMIT 1;", null);
            }
            String xReturn;
            if (res != null && res.moveToFirst()) {
                xReturn = res.getString(0);
            } else {
                xReturn = context.getResources().getString(R.string.GeneralDefault);
            }

            res.close();
            db.close();
            return xReturn;
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralI));
        }
        return null;
    }

    public Cursor getFirstProvider() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Ordering is by id rather than Name, so this returns the earliest inserted record,
            // not the one getFirstProviderField reads. The caller must close the cursor.
            return db.rawQuery("select * from Providers ORDER BY id ASC LIMIT 1;", null);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralK));
        }
        return null;
    }

    public Cursor getLastProvider() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The highest id, which is the most recently inserted row while ids are assigned by
            // SQLite.
            return db.rawQuery("select * from Providers ORDER BY id DESC LIMIT 1;", null);
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralJ));
        }
        return null;
    }

    /**
     * Names come in whatever order SQLite returns rows for an unordered select. The list is empty
     * when there are no providers, and null is returned on failure.
     */
    public ArrayList<String> getAllNames() {
        try {
            ArrayList<String> array_list = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from Providers", null);
            // On an empty cursor, moveToFirst leaves the position after the last row, so the loop
            // body never runs.
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                array_list.add(res.getString(res.getColumnIndex("Name")));
                res.moveToNext();
            }
            res.close();
            return array_list;
        } catch (Exception ex) {
            ConfigErrorReporter.report(ex, new ErrorContext(context, 0), logger, context.getString(R.string.zClassDBSourceProviders), context.getString(R.string.GeneralO));
        }
        return null;
    }
}
