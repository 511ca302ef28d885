/*
 * Stores news entries in a local SQLite table, each with a NewKey text, title, message and image.
 * insertNews adds one entry, and getNewsField reads one column of the entry whose key is "New"
 * followed by an index. Failures are not reported here: each catch block ends in throw null, so
 * callers get a NullPointerException instead of a return value.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import talvorix.posters.R;

public class NewsDatabase extends SQLiteOpenHelper {
  public Context context;

  public NewsDatabase(Context context) {
    super(context, "news.db", null, 1);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      db.execSQL("create table news " +
          "(id integer primary key, NewKey text, Title text, Message text, Image text)"
      );
    } catch (Exception e) {
      context.getString(R.string.zClassDBNews);
      context.getString(R.string.GeneralA);
      e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint));
      // The error is not reported; a NullPointerException is thrown instead
      throw null;
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      String DROP_TABLE_STATEMENT = "DROP TABLE IF EXISTS news";
      // Dropping the table discards all stored news before onCreate recreates it empty.
      db.execSQL(DROP_TABLE_STATEMENT);
      onCreate(db);
    } catch (Exception e) {
      context.getString(R.string.zClassDBNews);
      context.getString(R.string.GeneralB);
      e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint));
      throw null;
    }
  }

  public final boolean insertNews(String newKey, String title, String message, String image) {
    try {
      SQLiteDatabase db = this.getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("NewKey", newKey);
      contentValues.put("Title", title);
      contentValues.put("Message", message);
      contentValues.put("Image", image);
      // insert returns -1 on an SQL failure without throwing, so true does not confirm a stored
      // row; only thrown exceptions reach the catch.
      db.insert("news", null, contentValues);
      db.close();
      return true;
    } catch (Exception e) {
      context.getString(R.string.zClassDBNews);
      context.getString(R.string.GeneralF);
      e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint));
      // Any exception in the block above surfaces to the caller as a NullPointerException, so this
      // method never returns false.
      throw null;
    }
  }

  public String getNewsField(String field, String newsIndex) {
    try {
      SQLiteDatabase db = this.getReadableDatabase();
      // The column name from field goes into the SQL text, while the key is bound: index "3" looks
      // up NewKey "New3". With no matching entry the result stays a single space.
      Cursor res = db.rawQuery("SELECT " + field + " FROM news WHERE NewKey=?;", new String[]{"New" + newsIndex});
      String dbValue = " ";
      if (res != null) {
        if (res.moveToFirst()) {
          dbValue = res.getString(0);
        }
      }

      res.close();
      db.close();

      return dbValue;
    } catch (Exception e) {
      context.getString(R.string.zClassDBNews);
      context.getString(R.string.GeneralG);
      e.getMessage().replace(context.getString(R.string.GeneralQuoteSimple), context.getString(R.string.GeneralPoint));
      throw null;
    }
  }
}
