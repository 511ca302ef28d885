/*
 * Stores product records, a Product name, five free-text properties and a barcode, in a Products
 * table in its own SQLite file. addProduct inserts rows; getNames lists every Product,
 * getFirstValue and getValueByName read one caller-chosen column, and getById, getFirstRow and
 * getLastRow return open cursors. onCreate builds the table on first open, and createTable,
 * dropTable and onUpgrade rebuild it. Each method catches its own failures and reports them with
 * this class's source label; apart from the empty string returned when getValueByName's query
 * fails to build, the fallback is null or false.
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

public class ProductsHelper extends SQLiteOpenHelper {
    public Context context;
    public ErrorReporter logger;

    public ProductsHelper(Context context) {
        // The version is fixed at 1, so onUpgrade only runs if this number is raised above the
        // version stored in the file.
        super(context,"Products.db", null, 1);
        this.context = context;
        logger = new ErrorReporter(context);
    }

    /**
     * getWritableDatabase runs onCreate first for a new file, so this create succeeds only after
     * dropTable; otherwise the existing-table error is reported.
     */
    public void createTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(
                    "create table Products " +
                            "(id integer primary key, Product text,Prop1 text,Prop2 text, Prop3 text,Prop4 text, Prop5 text, Barcode text)"
            );
            db.close();
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralC));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(
                    "create table Products " +
                            "(id integer primary key, Product text,Prop1 text,Prop2 text, Prop3 text,Prop4 text, Prop5 text, Barcode text)"
            );
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralA));
        }
    }

    public void dropTable() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS Products");
            db.close();
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralD));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The drop must come before onCreate so the create statement does not collide with the
            // old table; every product row is discarded.
            db.execSQL("DROP TABLE IF EXISTS Products");
            onCreate(db);
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralB));
        }
    }

    /**
     * The int id is appended into the statement; the cursor holds at most one row, starts before
     * it, and must be moved and closed by the caller while the database stays open.
     */
    public Cursor getById(int id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Products where id="+id+"", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralF));
            return null;
        }
    }

    /**
     * Collects the Product column of every row in table order, giving an empty list for an empty
     * table because isAfterLast is true right after moveToFirst; null after an error.
     */
    public ArrayList<String> getNames() {
        try {
            ArrayList<String> array_list = new ArrayList<String>();

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Products", null );
            res.moveToFirst();

            while(res.isAfterLast() == false){
                array_list.add(res.getString(res.getColumnIndex("Product")));
                res.moveToNext();
            }
            res.close();
            db.close();
            return array_list;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralI));
            return null;
        }
    }

    /**
     * Item is concatenated in as a column name with no fallback: an unknown column makes rawQuery
     * throw, the error is reported and null is returned. The row used is the one whose Product
     * sorts first under SQLite's binary collation, and an empty table gives the GeneralDefault
     * string.
     */
    public String getFirstValue(String Item) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c;
            c = db.rawQuery("select " + Item + " from Products ORDER BY Product ASC LIMIT 1;", null);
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
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralJ));
            return null;
        }
    }

    /**
     * name is bound through the placeholder and must match Product exactly, while get is
     * concatenated as the column. A query that fails to build returns an empty string, no match
     * returns GeneralDefault, and a later error returns null.
     */
    public String getValueByName(String get, String name) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c;
            try {
                c = db.rawQuery("select " + get + " from Products where Product=?;",
                        new String[]{String.valueOf(name)});
            }
            catch (Exception e) {
                logger.reportError(context.getString(R.string.zClassDBSourceProducts),
                        context.getString(R.string.GeneralG), new ErrorContext(context, 0).
                                format(e.getMessage()));
                // Closes the database here because this early return skips the close on the normal
                // path.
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
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralH));
            return null;
        }
    }

    /**
     * Cursor over the lowest-id row, empty when the table is empty; the caller moves to the row
     * and closes it.
     */
    public Cursor getFirstRow() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Products ORDER BY id ASC LIMIT 1;", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralL));
            return null;
        }
    }

    /**
     * Same as getFirstRow with descending order, so it holds the highest-id row.
     */
    public Cursor getLastRow() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( "select * from Products ORDER BY id DESC LIMIT 1;", null );
            return res;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralK));
            return null;
        }
    }

    /**
     * name is stored in the Product column and the five properties fill Prop1 to Prop5 in order.
     * Barcode uniqueness is not checked, and true only means no exception was raised, since
     * insert's row id is not read.
     */
    public boolean addProduct(String name,String prop1,String prop2,String prop3,String prop4, String prop5,String barcode) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Product", name);
            contentValues.put("Prop1", prop1);
            contentValues.put("Prop2", prop2);
            contentValues.put("Prop3", prop3);
            contentValues.put("Prop4", prop4);
            contentValues.put("Prop5", prop5);
            contentValues.put("Barcode", barcode);
            db.insert("Products", null, contentValues);
            return true;
        }
        catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), logger,
                    context.getString(R.string.zClassDBSourceProducts), context.getString(R.string.GeneralE));
            return false;
        }
    }
}
