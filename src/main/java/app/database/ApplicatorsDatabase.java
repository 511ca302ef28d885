/*
 * Keeps applicator settings in a local SQLite table, one row per applicator with internal id,
 * active status, name and mode. insertApplicator writes a single row, and insertDefaultApplicators
 * calls it forty times to seed defaults. getApplicator looks up one row by name, and
 * getApplicatorNames reads the names and triggers that seeding when a read fails or finds nothing.
 * Each public method opens its own database handle and closes it before returning. Failures are
 * caught and passed to the error reporter with this class's tag and a per-method code.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.pelsavo.PrinterInfo;
import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

public class ApplicatorsDatabase extends SQLiteOpenHelper {
  /**
   * Number of rows insertDefaultApplicators seeds; getApplicatorNames reads at most 30 names, so
   * seeded rows past the thirtieth are not returned there.
   */
  private final int APPLICATOR_NUMBER = 40;
  public Context context;
  public ErrorReporter errorLogger;

  public ApplicatorsDatabase(Context context) {
    super(context, "applicatorsList.db", null, 1);
    this.context = context;
    errorLogger = new ErrorReporter(context);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Column order matters because getApplicator reads by position: id 0, InternalID 1, Active 2,
    // Name 3, Mode 4.
    try {
      db.execSQL("create table applicatorsList " +
          "(id integer primary key, InternalID text, Active text, Name text, Mode text)"
      );
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralA),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      // Dropping and recreating the table discards every stored applicator, and the new table
      // stays empty until something seeds it.
      String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS applicatorsList";
      db.execSQL(DROP_TABLE_STATEMENT);
      onCreate(db);
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralB),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  public final boolean insertApplicator(String internalId, String active, String name, String mode) {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("InternalID", internalId);
      contentValues.put("Active", active);
      contentValues.put("Name", name);
      contentValues.put("Mode", mode);
      // SQLiteDatabase.insert reports an SQL failure by returning -1 rather than throwing, so true
      // below means no exception occurred, not that a row was written.
      db.insert("applicatorsList", null, contentValues);
      db.close();
      return true;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralG),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      return false;
    }
  }

  public void insertDefaultApplicators() {
    try {
      // Rows get InternalID "Applicator1" to "Applicator40", the enabled status text, the name "-"
      // and the stamp mode. insertApplicator catches its own failures, so one bad row does not
      // stop the loop.
      for (int i = 0; i < APPLICATOR_NUMBER; i++)
        insertApplicator("Applicator" + Integer.toString(i + 1),
            context.getResources().getString(R.string.LIST_Values_CutterStatusEnabled),
            "-",
            context.getResources().getString(R.string.LIST_Values_ApplicatorModeStamp));
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralF),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  public PrinterInfo getApplicator(String applicatorName) {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      // The name is bound as a parameter; every seeded row is named "-", so looking up "-" returns
      // whichever such row the query yields first, and no match gives null.
      Cursor res = db.rawQuery("select * from applicatorsList where Name=?;", new String[]{String.valueOf(applicatorName)});
      PrinterInfo applicatorInfo = null;
      if (res != null) {
        if (res.moveToFirst())
          applicatorInfo = new PrinterInfo(res.getString(3), res.getString(2), res.getString(4));
      }
      res.close();
      db.close();
      return applicatorInfo;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralN),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      return null;
    }
  }

  public ArrayList<String> getApplicatorNames() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      ArrayList<String> array_list = new ArrayList<>();
      Cursor res = db.rawQuery("select Name from applicatorsList;", null);
      res.moveToFirst();

      int cursorSize = 30;
      boolean dbFail = false;
      // Runs exactly thirty passes whatever the row count. With an empty table each pass adds the
      // default text and sets dbFail. With 10 rows, passes 11 to 30 read past the last row, throw,
      // and are caught, giving 10 names and 20 defaults.
      for (int i = 0; i < cursorSize; i++) {
        try {
          if (res.getCount() > 0) {
            String applicatorName = res.getString(0);
            array_list.add(applicatorName);
          } else
            dbFail = true;
          if (dbFail)
            array_list.add(context.getString(R.string.GeneralDefault));
        } catch (Exception e) {
          errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
              context.getString(R.string.GeneralI),
              e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
          dbFail = true;
          array_list.add(context.getString(R.string.GeneralDefault));
        }
        res.moveToNext();
      }

      res.close();
      db.close();

      // Seeding runs only after the cursor and handle are closed and appends without clearing, so
      // this call still returns placeholders and any existing rows gain forty more.
      if (dbFail)
        insertDefaultApplicators();
      return array_list;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsApplicators),
          context.getString(R.string.GeneralJ),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      // null, rather than a list of defaults, signals that the outer query or setup threw.
      return null;
    }
  }
}
