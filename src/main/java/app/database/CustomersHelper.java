/*
 * Stores customer records, a name, two address lines, city, country, phone, internet and
 * registration text, in a Customers table in its own SQLite file and offers lookups over it.
 * addCustomer inserts rows; getNames lists every Name, getFirstValue and getValueByName read one
 * caller-chosen column, and getById, getFirstRow and getLastRow hand back open cursors. onCreate
 * builds the table on first open, and createTable, dropTable and onUpgrade rebuild it. Each method
 * catches its own failures, reports them with this class's source label and then returns a
 * fallback such as null, false, an empty string or a string resource.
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

public class CustomersHelper extends SQLiteOpenHelper {
    public Context context;
    public ErrorReporter logger;

    public CustomersHelper(Context context) {
        // Version 1 is fixed here, so onUpgrade runs only if this number is raised above the one
        // stored in an existing file.
        super(context,"Customers.db", null, 1);
        this.context = context;
        logger = new ErrorReporter(context);
    }

    /**
     * Opening the database runs onCreate first when the file is new, so this succeeds only after
     * dropTable has removed the table; otherwise the existing-table error is reported.
     */
    public void createTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(
                    "create table Customers " +
                            "(id integer primary key, Name text,Address1 text,Address2 text, City text, Country text, Phone text, Internet text, Reg text)"
            );
            db.close();
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralD));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(
                    "create table Customers " +
                            "(id integer primary key, Name text,Address1 text,Address2 text, City text, Country text, Phone text, Internet text, Reg text)"
            );
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralA));
        }
    }

    public void dropTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS Customers");
            db.close();
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralE));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Dropping before onCreate lets the create statement run again; all customer rows are
            // lost.
            db.execSQL("DROP TABLE IF EXISTS Customers");
            onCreate(db);
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralB));
        }
    }

    /**
     * The int id is appended directly into the statement. The cursor comes back positioned before
     * its first row and holds at most one row since id is the primary key; the caller must move
     * and close it, and the database is left open for it.
     */
    public Cursor getById(int id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Customers where id="+id+"", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralG));
            return null;
        }
    }

    /**
     * Collects the Name column of every row in table order. On an empty table isAfterLast is
     * already true after moveToFirst, so an empty list is returned; after an error the result is
     * null.
     */
    public ArrayList<String> getNames() {
        Cursor res = null;
        try {
            ArrayList<String> array_list = new ArrayList<String>();

            SQLiteDatabase db = this.getReadableDatabase();
            res =  db.rawQuery( "select * from Customers", null );
            res.moveToFirst();

            while(res.isAfterLast() == false){
                array_list.add(res.getString(res.getColumnIndex("Name")));
                res.moveToNext();
            }
            return array_list;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralP));
            return null;
        }
        finally {
            // The finally block closes the cursor on both the normal and the error path.
            if (res != null) {
                res.close();
            }
        }
    }

    /**
     * Item is inserted into the SQL as a column name rather than bound, and an unknown name is
     * handled by the fallback below. The row chosen is the one whose Name sorts first under
     * SQLite's default binary collation, where uppercase precedes lowercase, so "Zoe" comes before
     * "adam". An empty table yields the GeneralDefault string and any later failure yields
     * GeneralEmpty.
     */
    public String getFirstValue(String Item) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c;
            try {
                c = db.rawQuery("select " + Item + " from Customers ORDER BY Name ASC LIMIT 1;", null);
            }
            catch (RuntimeException e) {
                // Unknown column: log it and fall back to the Name column
                logger.reportError(context.getString(R.string.zClassDBSourceCustomers),
                        context.getString(R.string.GeneralJ), new ErrorContext(context, 0).
                                format(e.getMessage()));
                c = db.rawQuery("select Name from Customers ORDER BY Name ASC LIMIT 1;", null);
            }
            String out;
            if (c!=null) {
                if (c.moveToFirst()) {
                    out = c.getString(0);
                } else {
                    out = context.getResources().getString(R.string.GeneralDefault);
                }
            } else {
                out = context.getResources().getString(R.string.GeneralDefault);
            }
            c.close();
            db.close();
            return out;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralK));
            return context.getString(R.string.GeneralEmpty);
        }
    }

    /**
     * The column name in get is concatenated into the statement, while name is bound through the
     * placeholder and must match exactly. Outcomes differ: a query that fails to build returns an
     * empty string, no matching Name returns GeneralDefault, and a later error returns
     * GeneralEmpty. With duplicate names the first row SQLite yields is used.
     */
    public String getValueByName(String get, String name) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c;
            try {
                c = db.rawQuery("select " + get + " from Customers where Name=?;",
                        new String[]{String.valueOf(name)});
            }
            catch (Exception e) {
                logger.reportError(context.getString(R.string.zClassDBSourceCustomers),
                        context.getString(R.string.GeneralG), new ErrorContext(context, 0).
                                format(e.getMessage()));
                // The close on the normal path below is skipped by this early return, so the
                // database is closed here.
                db.close();
                return "";
            }
            String out;
            if (c!=null) {
                if (c.moveToFirst()) {
                    out = c.getString(0);
                } else {
                    out = context.getResources().getString(R.string.GeneralDefault);
                }
            } else {
                out = context.getResources().getString(R.string.GeneralDefault);
            }
            c.close();
            db.close();
            return out;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralH));
            return context.getString(R.string.GeneralEmpty);
        }
    }

    /**
     * Returns a cursor over the row with the lowest id, or an empty cursor when the table is
     * empty; as with getById the caller positions and closes it.
     */
    public Cursor getFirstRow() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Customers ORDER BY id ASC LIMIT 1;", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralM));
            return null;
        }
    }

    /**
     * Same as getFirstRow but sorted descending, so the cursor holds the row with the highest id.
     */
    public Cursor getLastRow() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Customers ORDER BY id DESC LIMIT 1;", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralL));
            return null;
        }
    }

    /**
     * Parameters map by position onto columns with different names: cell goes to Phone, mail to
     * Internet and taxid to Reg. No field is required or checked, and true only means no exception
     * occurred, since the insert's row id is not read.
     */
    public boolean addCustomer(String name,String address1,String address2,String city,String country, String cell,String mail,String taxid) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Name", name);
            contentValues.put("Address1", address1);
            contentValues.put("Address2", address2);
            contentValues.put("City", city);
            contentValues.put("Country", country);
            contentValues.put("Phone", cell);
            contentValues.put("Internet", mail);
            contentValues.put("Reg", taxid);
            db.insert("Customers", null, contentValues);
            return true;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceCustomers), context.getString(R.string.GeneralF));
            return false;
        }
    }
}
