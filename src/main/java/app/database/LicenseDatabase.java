/*
 * Stores license flags for app features in one table, bleLicenses, inside bleLicenses.db, with one
 * text column per feature plus a Keycfg marker. getFeature reads a single column from a row marked
 * Keycfg 'YES'. When no such row exists, it returns "0" and then runs createTable and
 * insertDefaultLicense, so the next read finds the default row. insertLicense always writes Keycfg
 * as YES, which is the marker getFeature looks for. getFeature turns any failure into the
 * GeneralEmpty string.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class LicenseDatabase extends SQLiteOpenHelper {
	/**
	 * Used for string resources in error reports and for the GeneralEmpty fallback in getFeature.
	 */
	public Context context;
	public ErrorReporter reporter;


	public LicenseDatabase(Context context) {
		// Version 1 is fixed. The table is made by onCreate when the file is first opened, or by
		// createTable when getFeature finds no marked row.
		super(context, "bleLicenses.db", null, 1);
		this.context = context;
		reporter = new ErrorReporter(context);
	}

    /**
     * Each call adds a new row marked Keycfg YES. A result of true only means no exception was
     * thrown, because the row id that insert returns is not examined.
     */
    public final boolean insertLicense(String cfgPrinters, String cfgFonts, String cfgBarcodesLinear, String cfgBarcodes2D, String cfgBarcodesGS1, String cfgPictures, String cfgDatabase, String cfgLists, String cfgVariables, String cfg1ReadAndPrint, String cfg1CloudPrinting, String cfgExtra1, String cfgExtra2, String cfgExtra3) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues newRecord = new ContentValues();
            newRecord.put("Keycfg", "YES");
            newRecord.put("Printers", cfgPrinters);
            newRecord.put("Fonts", cfgFonts);
            newRecord.put("BarcodesLinear", cfgBarcodesLinear);
            newRecord.put("Barcodes2D", cfgBarcodes2D);
            newRecord.put("BarcodesGS1", cfgBarcodesGS1);
            newRecord.put("Pictures", cfgPictures);
            newRecord.put("Database", cfgDatabase);
            newRecord.put("Lists", cfgLists);
            newRecord.put("Variables", cfgVariables);
            newRecord.put("ReadAndPrint", cfg1ReadAndPrint);
            newRecord.put("CloudPrinting", cfg1CloudPrinting);
            newRecord.put("Extra1", cfgExtra1);
            newRecord.put("Extra2", cfgExtra2);
            newRecord.put("Extra3", cfgExtra3);
            database.insert("bleLicenses", null, newRecord);
            database.close();
            return true;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralF));
        }

        return false;
    }

    public void insertDefaultLicense() {
        try {
            // These values are what getFeature returns once this row exists. For example,
            // getFeature("Fonts") then yields "NOFontsNew" and getFeature("Printers") yields "1".
            insertLicense("1", "NOFontsNew", "NOLinearBarcodes", "NO2DBarcodes", "NOGS1Barcodes", "NOPicturesNew", "NODatabase", "NOLists", "NOVariables", "NOReadAndPrint", "NOCloud", "NOExtra1", "NOExtra2", "NOExtra3");
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralE));
        }
    }

	public void createTable() {

		// Opened outside the try, so a failure to open propagates to the caller; from getFeature,
		// it ends in that method's outer catch.
		SQLiteDatabase database = this.getWritableDatabase();

		// [Database] is bracket-quoted because DATABASE is an SQLite keyword, and BarcodesGS1 has
		// no declared type, which SQLite accepts. "if not exists" lets getFeature call this even
		// when onCreate already made the table.
		String sql = "create table if not exists bleLicenses (id integer primary key, Keycfg text, Printers text, Fonts text, BarcodesLinear text, Barcodes2D text, BarcodesGS1, Pictures text, [Database] text, Lists text, Variables text, ReadAndPrint text, CloudPrinting text, Extra1 text, Extra2 text, Extra3 text)";
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralC));
        }

        database.close();
	}

	/**
	 * This method will return the value of any feature
	 * @param feature the name of the feature we want to get it's value
	 * @return The value of the feature
	 */
    public String getFeature(String feature) {
        try {
            // Returned when no marked row exists yet.
            String result = "0";
            SQLiteDatabase database = this.getReadableDatabase();
            // The feature name becomes a column name in the SQL text, since column names cannot be
            // bound as parameters. It must match a column from the create statement, or rawQuery
            // throws and the outer catch returns GeneralEmpty.
            String sql = "select " + feature + " from bleLicenses WHERE Keycfg='YES';";
            Cursor cursor = database.rawQuery(sql, null);
            boolean needDefault = true;
            cursor.moveToFirst();

            try {
                // getCount is checked rather than the result of moveToFirst. With zero rows,
                // needDefault stays true and the default path below runs.
                if (cursor.getCount() > 0) {
                    result = cursor.getString(0);
                    needDefault = false;
                }
            } catch (CursorIndexOutOfBoundsException ex) {
                // the method name is read from an anonymous class declared in this method
                reporter.reportError(LicenseDatabase.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), ex.getMessage());
            }

            cursor.close();
            database.close();

            // The default row is written after this read, so this call still returns "0"; only the
            // next call reads the inserted values.
            if (needDefault) {
                createTable();
                insertDefaultLicense();
            }

            return result;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralG));
            // Any failure, including an unknown column name, returns the GeneralEmpty string
            // instead of "0".
            return context.getString(R.string.GeneralEmpty);
        }
    }

	/**
	 * Uses the same statement as createTable. The two must stay in step, since either one may be
	 * the code that creates the table.
	 */
	@Override
	public void onCreate(SQLiteDatabase thisDatabase) {
		try {
			thisDatabase.execSQL("create table if not exists bleLicenses (id integer primary key, Keycfg text, Printers text, Fonts text, BarcodesLinear text, Barcodes2D text, BarcodesGS1, Pictures text, [Database] text, Lists text, Variables text, ReadAndPrint text, CloudPrinting text, Extra1 text, Extra2 text, Extra3 text)");
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralA));
		}
	}

	/**
	 * Discards all stored licenses and recreates an empty table. getFeature then reinserts the
	 * default row on its next read.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase thisDatabase, int oldVersion, int newVersion) {
		try {
			thisDatabase.execSQL("DROP TABLE IF EXISTS bleLicenses");
			onCreate(thisDatabase);
			thisDatabase.close();
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationLicenses), context.getString(R.string.GeneralB));
		}
	}
}
