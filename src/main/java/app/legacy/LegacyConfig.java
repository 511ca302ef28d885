package app.legacy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.logging.ErrorReporter;

import talvorix.posters.R;

/**
 * Both fields are typed Object and cast to Context and ErrorReporter on every use. The no-arg
 * constructor leaves them null, so every method needs the Context constructor or fields set
 * beforehand.
 */
public class LegacyConfig {
	public Object context;
	public Object logger;
	public boolean initFailed = false;

	public LegacyConfig() {
		// Constructor is empty
	}

	// Constructor when context is known
	public LegacyConfig(Context context) {
		this.context = context;
		this.logger = new ErrorReporter(context);
	}

	public void createStorage() {

        ConfigDbHelper h = null;

        // Any exception while reading "Storage" is treated as a first run: a warning is shown, the
        // legacy table is created and filled with defaults, and the original exception is still
        // reported.
        try {
            h = new ConfigDbHelper((Context) context);
            h.getConfigValue("Storage");

        } catch (Exception e) {
            initFailed = true;

            Toast.makeText((Context) context, ((Context) context).getResources().getString(R.string.WARNING_ApplicationFirstTime), Toast.LENGTH_LONG).show();

            // Setup Data Base
            ConfigDbHelper dbHelper = h;
            try {
                SQLiteDatabase readyDB = dbHelper.getWritableDatabase();

                // The column names here are the legacy keys that migrateOldConfig and saveSetting
                // read and write through ConfigDbHelper.
                readyDB.execSQL("create table appConfig (id integer primary key, "
                    + "Keycfg text, Storage text, WincentralIP text, WincentralPort text, "
                    + "DeviceID text, Fonts text, FTPAddress text, FTPUsername text, "
                    + "FTPPassword text, OpticalLevel text, DefaultLabelWidth text, "
                    + "DefaultLabelHeight text, DefaultLabelCopies text, DefaultPrinter text, "
                    + "DefaultLabelType text, DefaultLabelColumns text, DefaultLabelFiles text, "
                    + "Encryption text, ConfigS1 text, ConfigS2 text, ConfigS3 text, "
                    + "ConfigS4 text, ConfigS5 text, ConfigS6 text, ConfigS7 text, "
                    + "ConfigS8 text, ConfigS9 text)");
                readyDB.close();
            } catch (Exception sqle) {
                // A failed table creation is only reported; execution goes on to insert defaults.
                ConfigErrorReporter.reportError(sqle, new ErrorContext(dbHelper.context, 0), dbHelper.logger, dbHelper.context.getString(R.string.zClassDBAplicationConfig), dbHelper.context.getString(R.string.GeneralC));
            }

            // Populate Values with default config.
            h.insertDefaultConfig();

            ConfigErrorReporter.reportError(e, new ErrorContext((Context) context, 0), (ErrorReporter) logger, ((Context) context).getString(R.string.zClassDBConfigHelper), ((Context) context).getString(R.string.GeneralD));
        }
    }

	//Pulls the old config from the old configHelper
	//fills the new database with config values
	//and creates key "oldConfigImported"
	//so it only runs once
	public void migrateOldConfig(){
		// A write that fails returns false and the remaining copies go on; an exception stops
		// them and is reported instead of thrown.
		try {
			//database object from old system
			ConfigDbHelper cf = new ConfigDbHelper((Context) context);
			//database object from new system
			AppConfigDatabase acf = new AppConfigDatabase((Context) context);

			// Legacy column names on the right, new-system keys on the left; renaming either side
			// breaks the mapping.
			boolean copied = acf.setValue("systemID",cf.getConfigValue("DeviceID"));
			copied &= acf.setValue("systemStorage",cf.getConfigValue("Storage"));

			copied &= acf.setValue("wincentralIP",  cf.getConfigValue("WincentralIP"));
			copied &= acf.setValue("wincentralPort",cf.getConfigValue("WincentralPort"));
			copied &= acf.setValue("ftpAddress",cf.getConfigValue("FTPAddress"));
			copied &= acf.setValue("ftpUsername",cf.getConfigValue("FTPUsername"));
			copied &= acf.setValue("ftpPassword",cf.getConfigValue("FTPPassword"));
			copied &= acf.setValue("performanceOptical",cf.getConfigValue("OpticalLevel"));
			copied &= acf.setValue("printerDefault",cf.getConfigValue("DefaultPrinter"));
			copied &= acf.setValue("printerBehaviourZebraFeedButton",cf.getConfigValue("ConfigS3"));
			copied &= acf.setValue("printingForceFontCommands",cf.getConfigValue("Fonts"));
			copied &= acf.setValue("labelDefault",cf.getConfigValue("ConfigS1"));

			copied &= acf.setValue("labelDefaultType",cf.getConfigValue("DefaultLabelType"));
			copied &= acf.setValue("labelDefaultColummns",cf.getConfigValue("DefaultLabelColumns"));
			copied &= acf.setValue("labelDefaultFiles",cf.getConfigValue("DefaultLabelFiles"));
			copied &= acf.setValue("labelDefaultWidth",cf.getConfigValue("DefaultLabelWidth"));
			copied &= acf.setValue("labelDefaultHeight",cf.getConfigValue("DefaultLabelHeight"));
			copied &= acf.setValue("labelDefaultcopies",cf.getConfigValue("DefaultLabelCopies"));
			copied &= acf.setValue("securityLabelEncryption",cf.getConfigValue("Encryption"));

			copied &= acf.setValue("communicationBluetoothGetStatus", cf.getConfigValue("ConfigS2"));

			// Marked as imported only once every value is written, so a failed write is imported
			// again on the next read.
			if (copied) {
				acf.setValue("oldConfigImported","yes");
			}

		}catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext((Context) context, 0), (ErrorReporter) logger, ((Context) context).getString(R.string.zClassDBConfigHelper), ((Context) context).getString(R.string.GeneralF));
		}
	}

	// obtains a config value based on existing config
	public String getValue(String key){
		// Returns null whenever any step throws. Migration is only considered while the legacy
		// config is valid, so without it the value comes straight from the new database.
		try {

			//DB pointer to the old system
			ConfigDbHelper cf = new ConfigDbHelper((Context) context);

			//DB pointer to the new system
			AppConfigDatabase acf = new AppConfigDatabase((Context) context);

			//Check if the old DB is present and populated
			if(cf.isConfigValid()) {
				//check if the db is readable
				if (acf.checkDatabase()) {
					//if we have a new database present, then check if the old config needed to be imported
					if (!acf.getValue("oldConfigImported").equals("yes")) {
						//if the import wasn't done, then migrate to the new format
						migrateOldConfig();
					}
				} else {
					//the data base was not present, so insert all the default values
					acf.insertDefaults();
					//then migrate config
					migrateOldConfig();
				}
			}
			// Read after any migration so a freshly imported value is returned on the same call.
			return acf.getValue(key);
		}
		catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext((Context) context, 0), (ErrorReporter) logger, ((Context) context).getString(R.string.zClassDBConfigHelper), ((Context) context).getString(R.string.GeneralG));
		}
		return null;
	}

	// if terms are not accepted, then the config file is reset
	public void resetIfTermsDefault(){
		// When "termsAccepted" still equals the GeneralDefault string, the new database is reset
		// to defaults and the legacy values are imported again. Settings kept only in the new
		// database are lost.
		try {

			//DB pointer to the new system
			AppConfigDatabase acf = new AppConfigDatabase((Context) context);

			//check if we have got terms
			if(acf.getValue("termsAccepted").equals(((Context) context).getString(R.string.GeneralDefault))){

				// the terms are not accepted - refresh DB
				acf.insertDefaults();

				//then migrate config again
				migrateOldConfig();

			}

		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext((Context) context, 0), (ErrorReporter) logger, ((Context) context).getString(R.string.zClassDBConfigHelper), ((Context) context).getString(R.string.GeneralE));
		}
	}

	// this function is updating 2 databases. The old one and the new one.
	// It keeps the value in the old one used by the legacy code, and also mirrors it in the new db
	// for it to be used by the new code.
	public void saveSetting(String keyAndroid, String value, String keyLegacy){
		// The legacy write comes first; if it throws, the new database is left unchanged for this
		// key.
		try {

			//DB pointer to the old system
			ConfigDbHelper cf = new ConfigDbHelper((Context) context);

			//DB pointer to the new system
			AppConfigDatabase acf = new AppConfigDatabase((Context) context);

			//first, update the legacy database if it is present
			if (cf.isConfigValid()) {
				// Skipped when the legacy config is not valid, so only the new database receives
				// the value.
				cf.updateConfigValue(keyLegacy, value);
			}

			//then write it to the new DB too
			acf.setValue(keyAndroid,value);

		} catch (Exception e) {
			ConfigErrorReporter.reportError(e, new ErrorContext((Context) context, 0), (ErrorReporter) logger, ((Context) context).getString(R.string.zClassDBConfigHelper), ((Context) context).getString(R.string.GeneralH));
		}
	}
}
