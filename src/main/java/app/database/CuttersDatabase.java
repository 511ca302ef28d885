/*
 * Stores cutter settings in a local SQLite table, one row per cutter with status, name, mode,
 * interval, offset and double-cut settings. insertCutter writes a single row, and
 * insertDefaultCutters calls it forty times with fixed defaults. getCutter reads one row by name
 * into a CutterConfig, and getCutterNames lists every stored name, seeding the defaults first when
 * the table is empty. Each public method opens and closes its own database handle, and caught
 * errors go to the error reporter with this class's tag and a per-method code.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.pelsavo.CutterConfig;
import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

public class CuttersDatabase extends SQLiteOpenHelper {
  /**
   * Count of rows insertDefaultCutters writes, and so the size of the list getCutterNames returns
   * right after seeding an empty table.
   */
  private final int CUTTERS_NUMBER = 40;
  public Context context;
  public ErrorReporter errorLogger;

  public CuttersDatabase(Context context) {
    super(context, "cuttersList.db", null, 1);
    this.context = context;
    errorLogger = new ErrorReporter(context);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      // getCutter reads by index: Active 2, Name 3, Mode 4, Interval 5, Offset 6, Doublecut 7,
      // DoublecutOffset 8; InternalID at 1 is not read. Offset is bracket-quoted because OFFSET is
      // an SQL keyword.
      db.execSQL("create table cuttersList " +
          "(id integer primary key, InternalID text, Active text, Name text, Mode text, Interval" +
          " text, [Offset] text, Doublecut text, DoublecutOffset text)"
      );
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralA),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      // Dropping the table loses every cutter row; getCutterNames reseeds the forty defaults on
      // its next call because it then finds the table empty.
      String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS cuttersList";
      db.execSQL(DROP_TABLE_STATEMENT);
      onCreate(db);
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralB),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  public final boolean insertCutter(String internalId, String active, String name, String mode, String interval, String offset, String doublecut, String doublecutOffset) {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("InternalID", internalId);
      contentValues.put("Active", active);
      contentValues.put("Name", name);
      contentValues.put("Mode", mode);
      contentValues.put("Interval", interval);
      contentValues.put("Offset", offset);
      contentValues.put("Doublecut", doublecut);
      contentValues.put("DoublecutOffset", doublecutOffset);
      // insert returns -1 on an SQL failure instead of throwing, so true only means no exception
      // was raised.
      db.insert("cuttersList", null, contentValues);
      db.close();
      return true;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralG),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      return false;
    }
  }

  public void insertDefaultCutters() {
    try {
      Resources resources = context.getResources();
      for (int i = 0; i < CUTTERS_NUMBER; i++)
        insertCutter("Cutter" + Integer.toString(i + 1), resources.getString(R.string.LIST_Values_CutterStatusEnabled), "-", resources.getString(R.string.LIST_Values_CutterModeNormal), "1", "0", resources.getString(R.string.LIST_Values_CutterDblcutDisabled), "0");
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralF),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
    }
  }

  public CutterConfig getCutter(String cutterName) {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      // The name is bound as a parameter; all seeded rows share the name "-", so looking that up
      // returns whichever of them the query yields first. No match, or any error, gives null.
      Cursor res = db.rawQuery("select * from cuttersList where Name=?;", new String[]{String.valueOf(cutterName)});
      CutterConfig cutterData = null;
      if (res != null && res.moveToFirst())
        cutterData = new CutterConfig(res.getString(2), res.getString(3), res.getString(4), res.getString(5), res.getString(6), res.getString(7), res.getString(8));
      if (res != null)
        res.close();
      db.close();
      return cutterData;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralL),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      return null;
    }
  }

  public ArrayList<String> getCutterNames() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      ArrayList<String> array_list = new ArrayList<>();
      Cursor res = db.rawQuery("select Name from cuttersList;", null);
      // An empty table is first seeded with the 40 defaults, which are then read and returned.
      if (res.getCount() == 0) {
        // Both are closed before seeding because insertCutter opens and closes the database once
        // per row. The query is then rerun, since the old cursor predates the new rows.
        res.close();
        db.close();
        insertDefaultCutters();
        db = this.getReadableDatabase();
        res = db.rawQuery("select Name from cuttersList;", null);
      }
      res.moveToFirst();

      // Every row in the table is read, so the list holds one entry per stored row.
      int cursorSize = res.getCount();
      for (int i = 0; i < cursorSize; i++) {
        try {
          String cutterName = res.getString(0);
          array_list.add(cutterName);
        } catch (RuntimeException e) {
          // An unreadable row is left out.
        }
        res.moveToNext();
      }

      res.close();
      db.close();

      // An empty list comes back only when seeding wrote no rows; null means an exception reached
      // the outer catch.
      return array_list;
    } catch (Exception e) {
      errorLogger.reportError(context.getString(R.string.zClassDBPeripheralsCutters),
          context.getString(R.string.GeneralI),
          e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint)));
      return null;
    }
  }
}
