/*
 * Stores dispenser settings in a single table, dispensersList, inside its own SQLite file, and
 * reads them back by name. An empty table is seeded with 40 default rows by addDefaultDispensers.
 * getDispenserNames triggers that seeding after it has built a list of 30 default names. Each
 * insert and each read opens the database and closes it again, so no connection is kept between
 * calls.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import app.pelsavo.DispenserData;

import talvorix.posters.R;

import java.util.ArrayList;

public class DispenserDatabase extends SQLiteOpenHelper {

    public Context context;
    /**
     * Receives the errors from onCreate, onUpgrade, the seeding and the reads. It is built in the
     * constructor from the same context.
     */
    public ErrorReporter logger;

    public DispenserDatabase(Context c) {
        super(c, "dispenserList.db", null, 1);
        context = c;
        logger = new ErrorReporter(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Readers depend on these column positions: id 0, InternalID 1, Active 2, Name 3, Mode
            // 4, Offset 5. Offset is bracketed because OFFSET is an SQL keyword.
            db.execSQL("create table dispensersList (id integer primary key, InternalID text, Active text, Name text, Mode text, [Offset] text)");
        } catch (Exception error) {
            logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralA), error.getMessage().replace(context.getString(R.string.GeneralQuoteSimple),context.getString(R.string.GeneralPoint)));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any version change drops every stored dispenser and recreates the empty table.
            db.execSQL("DROP TABLE IF EXISTS dispensersList");
            onCreate(db);
        } catch (Exception error) {
            logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralB), error.getMessage().replace(context.getString(R.string.GeneralQuoteSimple),context.getString(R.string.GeneralPoint)));
        }
    }

    public final boolean insertDispenser(String InternalID, String Active, String Name, String Mode, String Offset) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("InternalID", InternalID);
            contentValues.put("Active", Active);
            contentValues.put("Name", Name);
            contentValues.put("Mode", Mode);
            contentValues.put("Offset", Offset);
            db.insert("dispensersList", null, contentValues);
            // The connection is closed after each row, so addDefaultDispensers opens and closes it
            // 40 times.
            db.close();
            return true;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralI));
        }
        return false;
    }

    public void addDefaultDispensers() {
        int i;
        try {
            // Writes Dispenser1 through Dispenser40, each one enabled, named "-", in photocell
            // mode, with offset "0".
            for (i = 0; i < 40; i++) {
                insertDispenser("Dispenser"+ Integer.toString(i+1), context.getResources().getString(R.string.LIST_Values_CutterStatusEnabled), "-", context.getResources().getString(R.string.LIST_Values_DispenserModePhotocell), "0");
            }
        } catch (Exception error){
            logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralH), error.getMessage().replace(context.getString(R.string.GeneralQuoteSimple),context.getString(R.string.GeneralPoint)));
        }

    }

    public DispenserData getDispenserByName(String Name) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from dispensersList where Name=?;", new String[]{String.valueOf(Name)});
            DispenserData dispenserData = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Fills DispenserData from Name, Active, Mode and Offset (columns 3, 2, 4, 5).
                    // When names repeat, the first row the cursor returns wins, and null comes
                    // back when no row matches.
                    dispenserData = new DispenserData(cursor.getString(3), cursor.getString(2), cursor.getString(4), cursor.getString(5));
                }
            }
            cursor.close();
            db.close();
            return dispenserData;
        } catch (SQLiteException e) {
            logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralP), new ErrorMessageBuilder(context, 0).build(e.getMessage()));
        }
        return null;
    }

    /**
     * Always returns 30 entries, or null on an SQLiteException. With 10 stored rows the list holds
     * 10 names plus 20 defaults, and the table is left as it is. With 40 rows only
     * the first 30 names appear.
     */
    public ArrayList<String> getDispenserNames() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<String> array_list = new ArrayList<String>();
            Cursor cursor = db.rawQuery("select Name from dispensersList;", null);
            cursor.moveToFirst();
            int i;
            int count = 0;
            // Once a row is missing, the remaining entries fall back to the default name; an empty table is seeded afterwards
            for (i = 0; i < 30; i++) {
                try {
                    // An empty cursor sets count before any read. Otherwise, reading past the last
                    // row throws and the catch supplies the default. Either way each pass adds
                    // exactly one entry.
                    if (cursor.getCount() > 0)
                        array_list.add(cursor.getString(0));
                    else
                        count = 1;
                    if (count == 1)
                        array_list.add(context.getString(R.string.GeneralDefault));
                } catch (Exception e) {
                    logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralK), new ErrorMessageBuilder(context, 0).build(e.getMessage()));
                    array_list.add(context.getString(R.string.GeneralDefault));
                    count = 1;
                }
                cursor.moveToNext();
            }
            // Rows are counted before the cursor closes so the seeding test can tell an empty
            // table from a short one. With 10 rows count is also set, but rows is 10, so nothing
            // is inserted.
            int rows = cursor.getCount();
            cursor.close();
            db.close();
            if (count == 1 && rows == 0)
                addDefaultDispensers();
            return array_list;
        } catch (SQLiteException e) {
            logger.reportError(context.getString(R.string.zClassDBPeripheralsDispensers), context.getString(R.string.GeneralL), new ErrorMessageBuilder(context, 0).build(e.getMessage()));
        }
        return null;
    }


}
