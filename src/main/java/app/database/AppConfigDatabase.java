/*
 * Keeps the app's settings as key/value text rows in a single table, appConfigNew, inside
 * appConfigNew.db, reached through SQLiteOpenHelper. Callers read with getValue and write with
 * setValue. A key read for the first time is stored with the GeneralDefault string, and setValue
 * inserts a row when its update matches none. checkDatabase probes the table and, when the probe
 * fails, runs createTable and then insertDefaults in that order, since the inserts need the table.
 * The data methods open the helper's database per call, close it again, and catch and report
 * failures instead of throwing them.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import app.barcodes.DateSource;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

/**
 * Database to store the application configuration
 *
 */
public class AppConfigDatabase extends SQLiteOpenHelper {

	/**
	 * Supplies the string resources used as keys, default values and error labels, and is handed
	 * to DateSource for the device ID.
	 */
	public Context context;
	/**
	 * Created once in the constructor and passed to each ConfigErrorReporter call; checkDatabase
	 * also calls it directly.
	 */
	public ErrorReporter reporter;

	/**
	 * constructor of the database of application configuration
	 */
	public AppConfigDatabase(Context thisActivity) {
		// Version 1 is fixed here, so onUpgrade runs only for a file whose stored version is lower
		// than this number. No database is opened until the first getReadableDatabase or
		// getWritableDatabase call.
		super(thisActivity,"appConfigNew.db",null,1);
		context = thisActivity;
		reporter = new ErrorReporter(context);
	}
/**
 * This method will test if the database to store the application configuration
 * exists and it includes records
 * @return true if the database exists and includes configuration records, otherwise, it will return false
 */
	public boolean checkDatabase() {
		try {
			// getReadableDatabase runs onCreate first when the file is new, so the probe below
			// normally finds the table.
			SQLiteDatabase database=this.getReadableDatabase();
			// to test if the configuration table exists
			try {
				// The query throws only when the table cannot be queried. A missing termsAccepted
				// row does not make it fail, so a table with no rows still leads to true.
				String sql = "select dbValue from appConfigNew where dbKey='termsAccepted';";
				Cursor cursor = database.rawQuery(sql, null);
				cursor.close();
			} catch (Exception e) {
				reporter.reportError(context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralE),
						new ErrorContext(context, 0).buildMessage(e.getMessage()));
				// The table must exist before insertDefaults writes its plain INSERTs into it. The
				// false result tells the caller that the configuration had to be rebuilt.
				createTable();
				insertDefaults();
				return false;
			}
			database.close();
			return true;
		} catch (Exception e) {
			// Any failure outside the probe query ends here, and the method returns false without
			// creating the table.
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralF));
		}

		return false;
	}
	/**
	 * This method will insert default records to the database of configurations
	 */
	public void insertDefaults() {
		// Writes one row per known key, in a fixed order and without a transaction. A failure
		// partway leaves the rows already written and skips the rest. It does not look for
		// existing rows, so running it on a filled table adds a second row for each key.
		try {
			SQLiteDatabase database=this.getWritableDatabase();

			// The device ID is "Device" followed by the output of DateSource's formatDdmmyyTime,
			// so it depends on the moment this method runs.
			String deviceID = "Device" + (new DateSource(context)).formatDdmmyyTime();
			String storageSDCard;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// sd card exists
				storageSDCard = context.getResources().getString(R.string.LIST_Values_StorageModeSDCard);
			} else {
				// there is not sd card
				storageSDCard = context.getResources().getString(R.string.LIST_Values_StorageModeInternal);
			}
			String storageDefault = context.getResources().getString(R.string.LIST_Values_StorageModeInternal);
			String fontDefault = context.getResources().getString(R.string.LIST_Values_FontsAll);
			// Values are concatenated straight into the SQL text. Each resource string used below
			// must therefore contain no single quote, or that statement throws and every later
			// insert is skipped.
			database.execSQL("INSERT INTO appConfigNew VALUES ('termsAccepted','No');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('systemID','" + deviceID + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('systemStorage','" + storageDefault + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('oldConfigImported','no');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('wincentralIP','192.168.1.100');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('wincentralPort','44444');");
			// Settings without a real value yet start as the GeneralDefault string, which is also
			// what getValue returns and stores for any key it finds missing.
			database.execSQL("INSERT INTO appConfigNew VALUES ('ftpAddress','" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('ftpUsername','" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('ftpPassword','" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('performanceOptical','" + context.getString(R.string.LIST_Values_OpticalLevelOptical) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('printerDefault','" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('printerBehaviourZebraFeedButton','" + context.getResources().getString(R.string.General_Feed) + "');");
			// Yes/no options store the text of the GeneralYES or GeneralNO resource, so readers
			// must compare against those same resources.
			database.execSQL("INSERT INTO appConfigNew VALUES ('printingForceBarcodeCommands','" + context.getString(R.string.GeneralYES) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('printingForceFontCommands','" + fontDefault + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('printingSendPrinterConfiguration','" + context.getString(R.string.GeneralYES) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefault','" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultType','" + context.getString(R.string.LIST_Values_LabelTypeValue1) + "');");
			// Numeric label settings are stored as text literals, like every other value in this
			// table, and readers must parse them.
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultColummns','1');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultFiles','1');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultWidth','50');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultHeight','50');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('labelDefaultcopies','1');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('securityLabelEncryption','" + context.getString(R.string.LIST_Values_PrivacyEncriptionOff) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('communicationBluetoothGetStatus','"+context.getString(R.string.GeneralNO)+"');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('actionAppRatedCount','0');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('documentLastUsed', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('documentLastUsedImage', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('documentLabelRotation', '" + context.getString(R.string.LIST_Values_LabelRotation0) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('documentLabelType', '" + context.getString(R.string.LIST_Values_LabelTypeValue1) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('documentLabelScale', '" + context.getString(R.string.LIST_Values_DocumentAdjustScale) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('pathDocuments', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('pathImages', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('distributorActive', '" + context.getString(R.string.GeneralNO) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('accountEmail', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('accountName', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('accountPassword', '" + context.getString(R.string.GeneralDefault) + "');");
			// From here on the keys themselves come from string resources. Readers must look keys
			// up through the same resources to match these rows, and changing a resource string
			// changes the stored key.
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigDistributorLicensed) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigDistributorEmail) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigDistributorLogoUpdated) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigDistributorLogoDownloaded) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigDistributorValidDate) + "', '" + context.getString(R.string.zConfigDistributorValidDate) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigReadAndPrintRelaunch) + "', '" + context.getString(R.string.GeneralNO) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zDBConfigPDFAutomation) + "', '" + context.getString(R.string.GeneralNO) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zDBConfigPDFAutomationFile) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zDBConfigPDFAutomationFolder) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zDBConfigPDFAutomationMode) + "', '" + context.getString(R.string.GeneralFolder) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zDBConfigAutomationBackground) + "', '" + context.getString(R.string.GeneralNO) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigLabelFromPDF) + "', '" + context.getString(R.string.GeneralYES) + "');");
			// Usage counters start as the GeneralZero string and are kept as text.
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterOnlineReprint) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterPCTemplates) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterAutomation) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterImportLabels) + "', '" + context.getString(R.string.GeneralZero)+ "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterDatabaseEditor) + "', '" + context.getString(R.string.GeneralZero)+ "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterListEditor) + "', '" + context.getString(R.string.GeneralZero)+ "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterReadAndPrint) + "', '" + context.getString(R.string.GeneralZero)+ "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterBarcodeReader) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterPrintPDF) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterPrintImages) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zCounterPrintLabels) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zAutomationLastPDFPrinted) + "', '" + context.getString(R.string.GeneralDefault) + "');");
			// This key starts with an empty string rather than GeneralDefault.
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zAutomationPDFDetected) + "', '');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zAutomationPDFLabelType) + "', '" + context.getString(R.string.LIST_Values_LabelTypeValue1) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zAutomationPDFRotation) + "', '" + context.getString(R.string.LIST_Values_LabelRotation0) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigAdPlatform) + "', '" + context.getString(R.string.zConfigAdPlatformAdMob) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigAdPlatform2) + "', '" + context.getString(R.string.zConfigAdPlatformFacebook) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigAdPlatform3) + "', '" + context.getString(R.string.zConfigAdPlatformMoPub) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigSuccessfulPrintouts) + "', '" + context.getString(R.string.GeneralZero) + "');");
			database.execSQL("INSERT INTO appConfigNew VALUES ('" + context.getString(R.string.zConfigUserRatedTheApp) + "', '" + context.getString(R.string.GeneralNO) + "');");


			database.close();
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralG));
		}
	}
	/**
	 * This method will create the table appConfigNew on the database for the device configurations
	 */
	public void createTable() {
		try {
			SQLiteDatabase database=this.getWritableDatabase();
			// No key constraint is declared, so the same dbKey can be stored in several rows. When
			// the table already exists, this statement throws and the catch below reports it.
			database.execSQL("create table appConfigNew (dbKey text, dbValue text)");
			database.close();
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralC));
		}
	}

	/**
	 * This method will return the value of any config field
	 * @param key the name of the field we want to get it's value
	 * @return The value of the field
	 */
	public String getValue(String key) {
		// initialization
		boolean needDefault = false;
		// Stays the GeneralEmpty string if anything throws before a row is read, and the catch
		// then returns it.
		String value = context.getString(R.string.GeneralEmpty);
		try {
			// get the data
			SQLiteDatabase database = this.getReadableDatabase();
			// prepare and execute the query
			String sql = "select dbValue from appConfigNew WHERE dbKey=?;";
			// The key is bound as a parameter, so any text, including quotes, works as a key.
			Cursor cursor = database.rawQuery(sql, new String[] { key });
			// read the first result
			if (cursor != null  && cursor.moveToFirst()) {
				// Column 0 is dbValue. If a key has duplicate rows, only the first row returned is
				// used.
				value = cursor.getString(0);
			} else {
				// if there is not results, set as default
				needDefault = true;
				// Example: on a table without a pathImages row, the first getValue("pathImages")
				// returns GeneralDefault and, below, stores (pathImages, GeneralDefault). The next
				// call then reads that stored row.
				value = context.getString(R.string.GeneralDefault);
			}
			cursor.close();
			// Closed before insertDefaultEntry, which opens the writable database itself.
			database.close();
			// if there no record for this key, insert a default one
			if (needDefault) {
				// for the key termsAccepted this should not create a default
				// value
				if (!key.equals("termsAccepted")) {
					// termsAccepted is left missing, so every read of it keeps returning
					// GeneralDefault until setValue writes a row.
					insertDefaultEntry(key);
				}
			}
			// Returned even if insertDefaultEntry failed, since that method reports its own
			// errors.
			return value;
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralI));
			return value;
		}
	}
	/**
	 * This method will insert a record with the default value for a key
	 * @param key of the default record
	 */
	public void insertDefaultEntry(String key) {
		// Adds a row without checking for an existing one, so calling it for a stored key creates
		// a duplicate. getValue calls it only after finding no row.
		try {
			String sql = "INSERT INTO appConfigNew VALUES (?,?);";
			SQLiteDatabase database=this.getWritableDatabase();
			// Both key and value are bound as parameters, so quotes in either do not break the
			// statement.
			database.execSQL(sql, new Object[] { key, context.getString(R.string.GeneralDefault) });
			database.close();
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralH));
		}
	}
	/**
	 * This method will set a new value into a config key. If the update
	 * fails, it will try to insert a new record.
	 * @param key Name of the field we want to change it's value.
	 * @param value New value to change to.
	 * @return True if the key value could be updated. Otherwise, it will return false.
	 */
	public boolean setValue(String key, String value) {
		// Starts true and is set to false only in the catch, so false means an exception occurred,
		// even if the fallback insert then succeeded.
		boolean result = true;

		SQLiteDatabase database = null;
		// try to update
		try {
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Only dbValue changes. Rows are matched by dbKey, and every row with that key is
			// updated when duplicates exist.
			values.put("dbValue", value);
			// An UPDATE that matches no row is not an error, so a new row is inserted for the key.
			if (database.update("appConfigNew", values, "dbKey=?", new String[] { key }) == 0) {
				database.execSQL("INSERT INTO appConfigNew VALUES(?,?);", new Object[] { key, value });
			}
			database.close();
		} catch (Exception e) {
			// if we can not update, insert a new entry
			try {
				String sql = "INSERT INTO appConfigNew VALUES(?,?);";
				// Reuses the handle opened in the try block above.
				database.execSQL(sql, new Object[] { key, value });
			} catch (Exception e2) {
				ConfigErrorReporter.reportError(e2, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralJ));
			}

			// The original failure is reported after the fallback attempt, whatever that attempt's
			// outcome.
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralK));
			result = false;
		}

		return result;
	}

	/**
	 * SQLiteOpenHelper calls this when the database file is first created. The table starts empty,
	 * and rows appear only through insertDefaults, insertDefaultEntry or setValue.
	 */
	@Override
	public void onCreate(SQLiteDatabase thisDatabase) {
		try {
			thisDatabase.execSQL("create table appConfigNew (dbKey text, dbValue text)");
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralA));
		}
	}

	/**
	 * Drops the table with every stored setting and recreates it empty. The next getValue calls
	 * then store GeneralDefault rows again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase thisDatabase, int oldVersion, int newVersion) {
		try {
			thisDatabase.execSQL("DROP TABLE IF EXISTS appConfigNew");
			onCreate(thisDatabase);
		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext(context, 0), reporter, context.getString(R.string.zClassDBAplicationConfigNew), context.getString(R.string.GeneralB));
		}
	}
}
