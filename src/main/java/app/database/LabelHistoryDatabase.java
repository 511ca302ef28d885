/*
 * Keeps a recent-label history in one SQLite row with id 1 and six text slots, most recent first.
 * resetTable rebuilds the table and inserts that row filled with the default text. getLabels reads
 * the six slots in order, addLabel moves or pushes a label to the front and writes all six back,
 * and removeLabel blanks one slot. onCreate makes no row, so stored values change only once
 * resetTable has created row 1. When the read query throws, getLabels and addLabel rebuild the
 * table and abandon the call.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

public class LabelHistoryDatabase extends SQLiteOpenHelper {
  public Context context;
  public ErrorReporter errorLogger;

  public LabelHistoryDatabase(Context context) {
    super(context, "labelHistory.db", null, 1);
    this.context = context;
    errorLogger = new ErrorReporter(context);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      // Slot labelN sits at cursor index N because id takes index 0; getLabels and addLabel read
      // indices 1 to 6 on that basis.
      db.execSQL("create table labelHistory " +
          "(id integer primary key, label1 text, label2 text, label3 text, label4 text, " +
          "label5 text, label6 text)"
      );
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralA));
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS labelHistory";
      db.execSQL(DROP_TABLE_STATEMENT);
      onCreate(db);
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralB));
    }
  }

  /**
   * No id is given, so SQLite assigns the next rowid: 1 on the empty table resetTable creates. A
   * repeat call adds a row with id 2, which no method here reads.
   */
  public void insertDefaultRow() {
    try {
      String defaultValue = context.getResources().getString(R.string.GeneralDefault);
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("label1", defaultValue);
      contentValues.put("label2", defaultValue);
      contentValues.put("label3", defaultValue);
      contentValues.put("label4", defaultValue);
      contentValues.put("label5", defaultValue);
      contentValues.put("label6", defaultValue);
      db.insert("labelHistory", null, contentValues);
      db.close();
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralE));
    }
  }

  public void resetTable() {
    try {
      // Drop and create sit in separate try blocks, so a failed drop is reported under its own
      // code and the create still runs.
      String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS labelHistory";
      SQLiteDatabase db = this.getWritableDatabase();
      db.execSQL(DROP_TABLE_STATEMENT);
      db.close();
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralD));
    }
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      db.execSQL("create table labelHistory " +
          "(id integer primary key, label1 text, label2 text, label3 text, label4 text, label5 " +
          "text, label6 text)");
      db.close();
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralC));
    }
    // Afterwards row 1 holds the default text in all six slots, so getLabels returns six defaults.
    insertDefaultRow();
  }

  public ArrayList<String> getLabels() {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      ArrayList<String> array_list = new ArrayList<>();
      Cursor res;
      try {
        // A failing query, such as one on a missing table, rebuilds the table and returns null
        // instead of a list; the next call reads the freshly seeded row.
        res = db.rawQuery("select * from labelHistory WHERE id ='" + "1" + "';", null);
      } catch (SQLException e) {
        errorLogger.reportError(context.getString(R.string.zClassDBLabelHistory),
            context.getString(R.string.GeneralK),
            new ErrorMessageBuilder(context, 0).buildMessage(e.getMessage()));
        resetTable();
        return null;
      }
      if (res != null && res.moveToFirst()) {
        String defaultValue = context.getResources().getString(R.string.GeneralDefault);
        res.moveToFirst();
        int i;
        // List index equals slot number minus one. An unreadable column adds one default entry and
        // ends the loop, so the list can hold fewer than six entries; a missing row 1 gives an
        // empty list.
        for (i = 1; i < 7; i++) {
          try {
            if (res.moveToFirst())
              array_list.add(res.getString(i));
            else {
              array_list.add(defaultValue);
            }
          } catch (RuntimeException ex) {
            errorLogger.reportError(context.getString(R.string.zClassDBLabelHistory),
                context.getString(R.string.GeneralJ),
                new ErrorMessageBuilder(context, 0).buildMessage(ex.getMessage()));
            array_list.add(defaultValue);
            break;
          }
        }
        res.close();
        db.close();
        return array_list;
      } else {
        if (res != null)
          res.close();
        db.close();
        return array_list;
      }
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralJ));
      return null;
    }
  }

  public void addLabel(String newLabel) {
    try {
      // Placeholder texts (the default and the two prompt strings) are ignored, so passing them
      // never alters the history.
      if (newLabel.equals(context.getString(
          R.string.GeneralDefault)) || newLabel.equals(context.getString(
          R.string.APLNoLabelCreated))
          || newLabel.equals(context.getString(R.string.APLSelectLabel)))
        return;
      SQLiteDatabase db = this.getReadableDatabase();
      ArrayList<String> array_list = new ArrayList<>();
      String defaultValue = context.getResources().getString(R.string.GeneralDefault);
      Cursor res;
      try {
        res = db.rawQuery("select * from labelHistory WHERE id = '" + "1" + "';", null);
      } catch (SQLException e) {
        errorLogger.reportError(context.getString(R.string.zClassDBLabelHistory),
            context.getString(R.string.GeneralG),
            new ErrorMessageBuilder(context, 0).buildMessage(e.getMessage()));
        resetTable();
        return;
      }
      res.moveToFirst();
      int k = 1;
      int listPosition = 0;
      // Copies the six slots into array_list and sets listPosition to newLabel's index: the last
      // match if it repeats, or 0 if it is absent. A null slot makes equals throw; the catch then
      // adds the default text and stops, leaving fewer than six entries.
      for (; k < 7; k++) {
        try {
          if (res.moveToFirst()) {
            if (res.getString(k).equals(newLabel))
              listPosition = k - 1;
            array_list.add(res.getString(k));
          } else {
            array_list.add(defaultValue);
          }
        } catch (RuntimeException re) {
          errorLogger.reportError(context.getString(R.string.zClassDBLabelHistory),
              context.getString(R.string.GeneralH),
              new ErrorMessageBuilder(context, 0).buildMessage(re.getMessage()));
          if (k == 0)
            array_list.add(newLabel);
          else
            array_list.add(defaultValue);
          break;
        }
      }
      res.close();
      // Move the label to the front of the history
      if (array_list.contains(newLabel)) {
        // Entries before listPosition shift back one place over the old copy: A,B,C,D,E,F with D
        // at index 3 becomes D,A,B,C,E,F. A new label is inserted at index 0 instead, giving seven
        // entries; only six are written, so the oldest, F, drops out.
        for (int i = listPosition; i > 0; i--)
          array_list.set(i, array_list.get(i - 1));
        array_list.set(0, newLabel);
      } else
        array_list.add(0, newLabel);

      String update = "update labelHistory set " +
          "label1=?, " +
          "label2=?, " +
          "label3=?, " +
          "label4=?," +
          "label5=?," +
          "label6=?" +
          " WHERE id ='" + "1" + "';";
      // All six slots are written at once with bound values. If fewer than six entries exist, get
      // throws, the catch reports it, and the row keeps its old values.
      db.execSQL(update, new Object[]{array_list.get(0), array_list.get(1), array_list.get(2),
          array_list.get(3), array_list.get(4), array_list.get(5)});
      db.close();
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralI));
    }
  }

  public void removeLabel(String oldLabel) {
    try {
      // Replaces only the first occurrence of oldLabel with the default text, without shifting the
      // rest: A,B,C,D,E,F minus C becomes A,B,default,D,E,F. A null or short list from getLabels
      // makes the accesses below throw, which is caught and reported.
      ArrayList<String> array_list = getLabels();
      SQLiteDatabase db = this.getReadableDatabase();
      String defaultValue = context.getResources().getString(R.string.GeneralDefault);
      if (array_list.contains(oldLabel)) {
        array_list.set(array_list.indexOf(oldLabel), defaultValue);
      }
      ContentValues contentValues = new ContentValues();
      contentValues.put("label1", array_list.get(0));
      contentValues.put("label2", array_list.get(1));
      contentValues.put("label3", array_list.get(2));
      contentValues.put("label4", array_list.get(3));
      contentValues.put("label5", array_list.get(4));
      contentValues.put("label6", array_list.get(5));
      db.update("labelHistory", contentValues, "id = ? ", new String[]{"1"});
      db.close();
    } catch (Exception e) {
      ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), errorLogger,
          context.getString(R.string.zClassDBLabelHistory),
          context.getString(R.string.GeneralJ));
    }
  }
}
