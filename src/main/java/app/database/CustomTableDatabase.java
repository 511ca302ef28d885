/*
 * Keeps one user-defined table per SQLite file, with the file named after the table, and builds
 * that table's schema from a list of column names. onCreate runs when the file is first opened. It
 * creates the table with an integer id key followed by one text column for each name after the
 * first. createTable, dropTable, insertRow and queryValue then work on that table through the same
 * helper. Table and column names that are written into SQL strings here pass through
 * quoteIdentifier, while ids and row values travel as bound arguments or ContentValues. Failures
 * go to ConfigErrorReporter or the logger instead of being thrown.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

public class CustomTableDatabase extends SQLiteOpenHelper {

        public Context context;
        public String tableText;
        /**
         * Column names in schema order. This may be null when passed in, in which case onCreate
         * fills it.
         */
        public ArrayList<String> columns;
        public ErrorReporter logger;

        public CustomTableDatabase(Context context, String tableText, ArrayList<String> columns) {
                // The file name is the table name plus ".db", so each table lives in its own
                // database at schema version 1.
                super(context, tableText + ".db", null, 1);
                this.context = context;
                this.tableText = tableText;
                this.columns = columns;
                logger = new ErrorReporter(context);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
                try {
                        // With no list from the caller, onCreate fetches the names with
                        // CustomDatabaseHelper.getColumns(tableText) before it builds the schema.
                        if(columns == null)
                        {
                                CustomDatabaseHelper customDatabaseHelper = new CustomDatabaseHelper(context);
                                columns = customDatabaseHelper.getColumns(tableText);
                        }

                        // If the list is still null, no table is made and only a toast is shown.
                        if(columns == null){
                                Toast.makeText(context, context.getResources().getString(R.string.WARNING_SQLCreating), Toast.LENGTH_LONG).show();
                        }
                        else {
                                String cols = "";
                                // Entry 0 is skipped because the id column takes its place: for
                                // ["x", "Name", "Price"] and table T the query is create table "T"
                                // (id integer primary key, "Name" text, "Price" text).
                                for (int i = 1; i < columns.size(); i++) {
                                        cols = cols + ", " + quoteIdentifier(columns.get(i)) + " text";
                                }
                                String query = "create table " + quoteIdentifier(tableText) + " (id integer primary key" + cols + ")";
                                System.out.println(query);
                                db.execSQL(query);
                        }
                } catch (Exception e) {
                        ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralA));
                }
        }

public void createTable() {
        try {
                SQLiteDatabase db = this.getWritableDatabase();
                String cols = "";
                // Joins entries 1 through the last with commas and adds no id column, so ["x",
                // "B", "C"] gives "B" text,"C" text. With a single name the loop does nothing and
                // entry 0 becomes the only column.
                for (int i = 1; i < columns.size()-1; i++) {
                        cols = cols + quoteIdentifier(columns.get(i)) + " text,";
                }
                cols = cols + quoteIdentifier(columns.get(columns.size()-1)) + " text";
                db.execSQL("create table " + quoteIdentifier(tableText) + "(" + cols + ")");
        } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralB));
        }
}

public void dropTable() {
        try{
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(tableText));
                db.close();
        } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralC));
        }
}

public String queryValue(String table,String column,String id) {
        try {
                SQLiteDatabase db = getReadableDatabase();
                Cursor cursor;
                String result = "";
                CustomDatabaseHelper customDatabaseHelper = new CustomDatabaseHelper(context);
                // Table and column names are quoted, and the id is bound to the placeholder. The
                // key column matched is whatever CustomDatabaseHelper.getColumnValue returns for
                // the table.
                String query = "select " + quoteIdentifier(column) + " from " + quoteIdentifier(table) + " where " + quoteIdentifier(customDatabaseHelper.getColumnValue(table)) + "=?";
                try {
                        cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
                } catch (SQLiteException e) {
                        logger.reportError(context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralE), new ErrorMessageBuilder(context, 0).build(e.getMessage()));
                        db.close();
                        // A query that SQLite rejects yields null. A missing row yields the
                        // GeneralDefault text, and any other failure yields GeneralEmpty.
                        return null;
                }

                if (cursor != null) {
                        if (cursor.moveToFirst()) {
                                result = cursor.getString(0);
                        } else {
                                result = context.getResources().getString(R.string.GeneralDefault);
                        }
                }
                cursor.close();
                db.close();
                return result;
        } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralF));
        }
        return context.getString(R.string.GeneralEmpty);
}

public boolean insertRow(ArrayList<String> columns, ArrayList<String> locationValues) {
        try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Names and values are paired by index, so locationValues must hold at least as
                // many entries as the names the loop reads.
                for (int i = 0; i < columns.size() - 1; i++) {
                        contentValues.put(columns.get(i), locationValues.get(i));
                }
                db.insert(tableText, null, contentValues);
                return true;
        } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBSourceCustom), context.getString(R.string.GeneralD));
        }
        return false;
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

}

private static String quoteIdentifier(String name) {
        // Wraps a name in double quotes and doubles any quote inside it, so a"b becomes "a""b" and
        // cannot end the identifier early. A null name throws, and the calling methods catch that.
        return "\"" + name.replace("\"", "\"\"") + "\"";
}

}
