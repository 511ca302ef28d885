/*
 * Keeps a registry, in its own SQLite file, that maps a name to one pipe-separated text of column
 * names, one row per added entry. addDatabase stores that text as given, while getColumns and
 * getColumnValue look it up by name and split it on the pipe character, dropping or picking
 * segments by position. onCreate builds the table when the file is first opened, and createTable,
 * dropTable and onUpgrade let callers rebuild it. Every method catches its own exceptions and
 * reports them with this class's source label, then returns null, false or the GeneralEmpty string
 * instead of throwing.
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
import java.util.Arrays;

public class CustomDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every catch block in this class as the sink that ConfigErrorReporter is given
     * alongside the exception.
     */
    public ErrorReporter logger;
    public Context context;

    public CustomDatabaseHelper(Context context) {
        // The version is fixed at 1, so onUpgrade runs only if this number is raised above the
        // version stored in an existing file.
        super(context,"customDatabases.db", null, 1);
        logger = new ErrorReporter(context);
        this.context = context;
    }

    /**
     * getWritableDatabase runs onCreate first when the file is new, so this statement succeeds
     * only after dropTable has removed the table; otherwise SQLite refuses to create an existing
     * table and the error goes to the reporter.
     */
    public void createTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(
                    "create table customDatabases " +
                            "(id integer primary key, DatabaseName text, Columns Text)"
            );

        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralC));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(
                    "create table customDatabases " +
                            "(id integer primary key, DatabaseName text, Columns Text)"
            );
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralA));
        }
    }

    public void dropTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS customDatabases");
            db.close();
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralD));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Dropping first lets onCreate's create statement run without an existing-table error;
            // every stored row is discarded.
            db.execSQL("DROP TABLE IF EXISTS customDatabases");
            onCreate(db);
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralB));
        }
    }

    /**
     * Returns the stored column list for the given name without its leading segment, or null when
     * no row matches or an error occurs. With duplicate names only the first row the query yields
     * is used.
     */
    public ArrayList<String> getColumns(String Database) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery("select Columns from customDatabases where DatabaseName=?;",
                    new String[]{String.valueOf(Database)} );
            if (c!=null) if (c.moveToFirst()) {
                String preCol = c.getString(0);
                // split takes a regex, so the pipe is escaped to split on the literal character;
                // "x|Name|Price" becomes [x, Name, Price].
                ArrayList<String> col = new ArrayList<>(Arrays.asList(preCol.split("\\|")));
                // Drops the leading segment, leaving [Name, Price] in the example; text with no
                // pipe leaves an empty list.
                col.remove(0);
                c.close();
                db.close();
                return col;
            }
            c.close();
            db.close();
            return null;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralE));
            return null;
        }
    }

    /**
     * Returns only the second pipe-separated segment, so "x|Name|Price" gives "Name". A missing
     * name gives null, while stored text with no pipe makes get(1) throw, which the catch answers
     * with the GeneralEmpty string.
     */
    public String getColumnValue(String Database) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery("select Columns from customDatabases where DatabaseName=?;",
                    new String[]{String.valueOf(Database)} );
            if (c!=null) if (c.moveToFirst()) {
                String preCol = c.getString(0);
                ArrayList<String> col = new ArrayList<>(Arrays.asList(preCol.split("\\|")));
                c.close();
                db.close();
                return col.get(1);
            }
            c.close();
            db.close();
            return null;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralF));
            return context.getString(R.string.GeneralEmpty);
        }
    }

    /**
     * columns is stored verbatim, so it must already be in the pipe-separated form the getters
     * split, with a leading segment that getColumns drops. Duplicate names are not rejected. True
     * means no exception reached this method; the row id returned by insert is not examined.
     */
    public boolean addDatabase(String Database, String columns) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("DatabaseName", Database);
            contentValues.put("Columns", columns);
            db.insert("customDatabases", null, contentValues);
            return true;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomList), context.getString(R.string.GeneralG));
            return false;
        }
    }
}
