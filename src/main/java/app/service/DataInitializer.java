/*
 * Makes sure each local SQLite store exists and holds starter data, and writes bundled images when
 * the label history is rebuilt. initDatabases walks the stores in a fixed order: legacy config,
 * folders, license, printers, cutters, dispensers, applicators, products, customers, providers,
 * label history, values and news. For most stores it runs a probe query and, when that throws
 * SQLiteException, creates the table and inserts defaults; the cutter, dispenser and applicator
 * stores each run two probes. The repaired field records whether the license table or the label
 * history had to be rebuilt. areTermsAccepted and acceptTerms read and write one config value,
 * independently of initDatabases.
 */
package app.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import talvorix.posters.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.database.AppConfigDatabase;
import app.database.ApplicatorsDatabase;
import app.database.CustomersHelper;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.database.ErrorContext;
import app.database.LabelHistoryDatabase;
import app.database.LicenseDatabase;
import app.database.NewsDatabase;
import app.database.PrinterDatabase;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.database.ValuesDbHelper;
import app.db.LabelFileManager;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.ErrorReporter;

/**
 * Class responsible for initialization of databases.
 * This class makes sure the tables and default data exist.
 */
public class DataInitializer {

    public Context context;
    public ErrorReporter logger;

    /**
     * Starts false and is set true when the license table is recreated or the label history is
     * reset; nothing in this class sets it back to false.
     */
    public boolean repaired = false;
    private ArrayList<String> errorFiles = new ArrayList<>();

    public DataInitializer(Context callingContext) {
        context = callingContext;
        logger = new ErrorReporter(context);
    }

    /**
     * Runs every step in sequence on the calling thread. Most step failures are caught and logged
     * so later steps still run, but exceptions outside the caught types, such as a failure opening
     * the cutter connection, leave the method.
     */
    public void initDatabases(){
        // Initialize app config database
        LegacyConfig config = new LegacyConfig(context);
        try {
            // A failure in either legacy config step is reported through the config object's own
            // context and logger, cast back to their Android types.
            config.createStorage();
            config.resetIfTermsDefault();
        } catch (Exception e){
            ConfigErrorReporter.reportError(e, //Exception
                    new ErrorContext((Context) config.context, 0), //Context
                    (ErrorReporter) config.logger, //Logger
                    ((Context) config.context).getString(R.string.zClassDBConfigHelper), //Class name
                    ((Context) config.context).getString(R.string.GeneralA)); //Error location
        }

        //Now we can create folders
        LabelFileManager labelFileManager = new LabelFileManager(context,
                "INITIALIZATION",
                null,
                null,
                null);
        // Runs after the config step and before any table probe; a failure here is not caught in
        // this method.
        labelFileManager.createDirectories();

        //Prepare license database
        LicenseDatabase licenseDB = new LicenseDatabase(context);
        try {
            // The probe only needs to throw when the features table is missing; its return value
            // is ignored.
            licenseDB.getFeature("Printers");
        } catch (SQLiteException e) {
            // If features do not exist, create table
            repaired = true;
            // Log entries in this method pass this class's simple name plus a per-step class name
            // as the location, so each probe failure can be told apart in the log.
            logger.reportError(DataInitializer.class.getSimpleName(),PrintersProbe.class.getSimpleName(),e.getMessage());
            // Table creation and the default license row happen only after a SQLiteException; any
            // other exception type from the probe leaves initDatabases.
            licenseDB.createTable();
            licenseDB.insertDefaultLicense();
        }

        // Initialize printers database
        PrinterDatabase printerdbhelper = new PrinterDatabase(context);
        try {
            // Same probe pattern: the list of names is discarded, and only a SQLiteException
            // triggers the rebuild.
            printerdbhelper.getPrinterNames();
        } catch (SQLiteException e) {
            // If printers do not exist, create table
            logger.reportError(DataInitializer.class.getSimpleName(),EmptyHolder.class.getSimpleName(),e.getMessage());
            // Defaults are added after this try even when the create fails, because the
            // addDefaultPrinters call sits outside it.
            try {
                SQLiteDatabase db = printerdbhelper.getWritableDatabase();
                // Creates the 17-column table (the integer id plus 16 text columns) on a writable
                // connection, then closes that connection.
                String createSQL = "create table printersList (id integer primary key, InternalID text, Licensed text, Name text,Company text,Model text, Method text, Speed text, Temperature text, OffsetX text, OffsetY text, TearOff text, Peripheral text, Communication text, Port text, PortSettings text, Defaulted text)";
                db.execSQL(createSQL);
                db.close();
            } catch (Exception e1){
                ConfigErrorReporter.reportError(e1, //Exception
                        new ErrorContext(printerdbhelper.context, 0), //Context
                        printerdbhelper.logger, //Logger
                        printerdbhelper.context.getString(R.string.zClassDBDbPrinters), //Class name
                        printerdbhelper.context.getString(R.string.GeneralC)); //Error location
            }
            // Add printers
            printerdbhelper.addDefaultPrinters();
        }

        // ###################################
        // Initialize cutters database
        // ###################################
        CuttersDatabase cutterdbhelper = new CuttersDatabase(context);
        // This is opened outside the try, so an open failure is not caught here. The connection is
        // closed after the probe query, whether or not it succeeds.
        SQLiteDatabase db = cutterdbhelper.getReadableDatabase();
        try {
            // Try to retrieve the first row to see if table exists
            String getfirst = "select Name from cuttersList where id=0";
            // Only whether rawQuery throws matters. The cursor is closed without being read, so an
            // empty result for id 0 still counts as success.
            Cursor checkTable = db.rawQuery(getfirst,null);
            checkTable.close();
            db.close();
        } catch (Exception e) {
            // Any exception, not only SQLiteException, closes the connection and inserts the
            // default cutters before logging.
            db.close();
            // If cutters do not exist, default ones will be provided with the table
            cutterdbhelper.insertDefaultCutters();
            // Before logging, one resource string in the message is replaced by another; the
            // cutter, dispenser, applicator and news handlers apply the same replace.
            cutterdbhelper.errorLogger.reportError(cutterdbhelper.context.getString(R.string.zClassDBPeripheralsCutters), //Class name
                    cutterdbhelper.context.getString(R.string.GeneralE), //Error location
                    e.getMessage().replace(
                            cutterdbhelper.context.getString(R.string.GeneralQuoteSimple),
                            cutterdbhelper.context.getString(R.string.GeneralPoint)));
        }

        // Second probe through the helper; only a SQLiteException makes it create the table and
        // insert defaults.
        try {
            // Try to get values to see if table exists
            cutterdbhelper.getCutterNames();
        } catch (SQLiteException e) {
            // If not, create it
            logger.reportError(DataInitializer.class.getSimpleName(),CuttersProbe.class.getSimpleName(),e.getMessage());
            try {
                db = cutterdbhelper.getWritableDatabase();
                // Offset is written in brackets because OFFSET is an SQL keyword, and SQLite
                // accepts bracket-quoted identifiers.
                String createSQL = "create table cuttersList (id integer primary key, InternalID text, Active text, Name text, Mode text, Interval text, [Offset] text, Doublecut text, DoublecutOffset text)";
                db.execSQL(createSQL);
            } catch (Exception e1){
                cutterdbhelper.errorLogger.reportError(cutterdbhelper.context.getString(R.string.zClassDBPeripheralsCutters), //Class name
                        cutterdbhelper.context.getString(R.string.GeneralC), //Error location
                        e1.getMessage().replace(
                                cutterdbhelper.context.getString(R.string.GeneralQuoteSimple),
                                cutterdbhelper.context.getString(R.string.GeneralPoint)));
            }
            // Runs after the create attempt, whether or not that attempt succeeded.
            cutterdbhelper.insertDefaultCutters();
        }
        // ###################################
        // Initialize dispensers database
        // ###################################
        DispenserDatabase dispenserdbhelper = new DispenserDatabase(context);
        db = dispenserdbhelper.getReadableDatabase();
        // Unlike the cutters block, only SQLiteException is caught here, so any other probe
        // failure leaves this method.
        try {
            String getfirst = "select Name from dispensersList where id=0";
            Cursor checkTable = db.rawQuery(getfirst,null);
            checkTable.close();
            db.close();
        } catch (SQLiteException e) {
            db.close();
            // Add dispensers
            dispenserdbhelper.addDefaultDispensers();
            // Defaults are inserted before the failure is logged, so an error while logging cannot
            // skip the inserts.
            dispenserdbhelper.logger.reportError(dispenserdbhelper.context.getString(R.string.zClassDBPeripheralsDispensers), //Class name
                    dispenserdbhelper.context.getString(R.string.GeneralE), //Error location
                    e.getMessage().replace(
                            dispenserdbhelper.context.getString(R.string.GeneralQuoteSimple),
                            dispenserdbhelper.context.getString(R.string.GeneralPoint)));
        }

        try {
            // Try to get values to see if table exists
            dispenserdbhelper.getDispenserNames();
        } catch (SQLiteException e) {
            // If not, create it
            logger.reportError(DataInitializer.class.getSimpleName(),DispensersProbe.class.getSimpleName(),e.getMessage());
            try {
                db = dispenserdbhelper.getWritableDatabase();
                // Dispenser rows have six columns, with Offset again bracket-quoted.
                String createSQL = "create table dispensersList (id integer primary key, InternalID text, Active text, Name text, Mode text, [Offset] text)";
                db.execSQL(createSQL);
            } catch (Exception e1){
                dispenserdbhelper.logger.reportError(dispenserdbhelper.context.getString(R.string.zClassDBPeripheralsDispensers), //Class name
                        dispenserdbhelper.context.getString(R.string.GeneralC), //Error location
                        e1.getMessage().replace(
                                dispenserdbhelper.context.getString(R.string.GeneralQuoteSimple),
                                dispenserdbhelper.context.getString(R.string.GeneralPoint)));
            }
            dispenserdbhelper.addDefaultDispensers();
        }
        // ###################################
        // Initialize applicators database
        // ###################################
        ApplicatorsDatabase applicatorsdbhelper = new ApplicatorsDatabase(context);
        db = applicatorsdbhelper.getReadableDatabase();
        try {
            // Try to retrieve the first row to see if table exists
            String getfirst = "select Name from applicatorsList where id=0";
            Cursor checkTable = db.rawQuery(getfirst,null);
            checkTable.close();
            db.close();
        } catch (Exception e) {
            // A failed first probe here is only logged; applicator defaults come only from the
            // getApplicatorNames probe below.
            applicatorsdbhelper.errorLogger.reportError(applicatorsdbhelper.context.getString(R.string.zClassDBPeripheralsApplicators), //Class name
                    applicatorsdbhelper.context.getString(R.string.GeneralE), //Error location
                    e.getMessage().replace(
                            applicatorsdbhelper.context.getString(R.string.GeneralQuoteSimple),
                            applicatorsdbhelper.context.getString(R.string.GeneralPoint)));
        }

        try {
            // Try to get values to see if table exists
            applicatorsdbhelper.getApplicatorNames();
        } catch (SQLiteException e) {
            // If not, create it
            logger.reportError(DataInitializer.class.getSimpleName(),ApplicatorsProbe.class.getSimpleName(),e.getMessage());
            try {
                db = applicatorsdbhelper.getWritableDatabase();
                // The applicator table has five columns, the fewest of the three peripheral
                // tables.
                String createSQL = "create table applicatorsList (id integer primary key, InternalID text, Active text, Name text, Mode text)";
                db.execSQL(createSQL);
            } catch (Exception e1){
                applicatorsdbhelper.errorLogger.reportError(applicatorsdbhelper.context.getString(R.string.zClassDBPeripheralsApplicators), //Class name
                        applicatorsdbhelper.context.getString(R.string.GeneralC), //Error location
                        e1.getMessage().replace(
                                applicatorsdbhelper.context.getString(R.string.GeneralQuoteSimple),
                                applicatorsdbhelper.context.getString(R.string.GeneralPoint)));
            }
            applicatorsdbhelper.insertDefaultApplicators();
        }
        // ###################################
        // Initialize product types
        // ###################################
        ProductsHelper productsdbhelper = new ProductsHelper(context);
        try {
            // Probes the first Product value; a SQLiteException is taken to mean the Products
            // table is missing.
            productsdbhelper.getFirstValue("Product");
        } catch (SQLiteException e) {
            // If products do not exist, create table
            logger.reportError(DataInitializer.class.getSimpleName(),ProductsProbe.class.getSimpleName(),e.getMessage());
            try {
                // Table creation and the three seed rows share one try, so if creation fails no
                // seeding is attempted, unlike in the printers block.
                SQLiteDatabase newdb = productsdbhelper.getWritableDatabase();
                String createSQL = "create table Products (id integer primary key, Product text,Prop1 text,Prop2 text, Prop3 text,Prop4 text, Prop5 text, Barcode text)";
                newdb.execSQL(createSQL);
                newdb.close();
                // Each call passes seven values, matching the seven non-id columns, with "-" for
                // three of them and a 12-digit barcode last.
                productsdbhelper.addProduct("Pullet Clam", "Verupis corrugata", "CTG","-","-","-","111111111111");
                productsdbhelper.addProduct("Cockle", "Edulis galloprovincialis", "COC","-","-","-","222222222222");
                productsdbhelper.addProduct("Mussel", "Mytilus galloprovincialis", "MSM","-","-","-","333333333333");
            } catch (Exception e1){
                ConfigErrorReporter.reportError(e1, //Exception
                        new ErrorContext(productsdbhelper.context, 0), //Context
                        productsdbhelper.logger, //Logger
                        productsdbhelper.context.getString(R.string.zClassDBSourceProducts), //Class name
                        productsdbhelper.context.getString(R.string.GeneralB)); //Error location
            }
        }
        // Initialize customers
        CustomersHelper customersdbhelper = new CustomersHelper(context);
        try {
            customersdbhelper.getFirstValue("Name");
        } catch (SQLiteException e) {
            // If customers do not exist, create table
            logger.reportError(DataInitializer.class.getSimpleName(),CustomersProbe.class.getSimpleName(),e.getMessage());
            try {
                SQLiteDatabase newdb = customersdbhelper.getWritableDatabase();
                String createSQL = "create table Customers (id integer primary key, Name text,Address1 text,Address2 text, City text, Country text, Phone text, Internet text, Reg text)";
                newdb.execSQL(createSQL);
                newdb.close();
                // Each seed customer passes a name plus seven "-" placeholders, matching the eight
                // non-id columns of Customers.
                customersdbhelper.addCustomer("Bugs bunny",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-");
                customersdbhelper.addCustomer("Donald duck",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-");
                customersdbhelper.addCustomer("Mickey mouse",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-",
                        "-");
            } catch (Exception e1){
                ConfigErrorReporter.reportError(e1, //Exception
                        new ErrorContext(customersdbhelper.context, 0), //Context
                        customersdbhelper.logger, //Logger
                        customersdbhelper.context.getString(R.string.zClassDBSourceCustomers), //Class name
                        customersdbhelper.context.getString(R.string.GeneralC)); //Error location
            }
        }
        // Initialize providers
        ProvidersDbHelper providersdbhelper = new ProvidersDbHelper(context);
        try {
            // Creation of the providers table is left entirely to the helper, and no seed rows are
            // added here.
            providersdbhelper.getFirstProviderField("Name");
        } catch (SQLiteException e) {
            // If providers do not exist, create table
            logger.reportError(DataInitializer.class.getSimpleName(), NamesProbe.class.getSimpleName(), e.getMessage());
            providersdbhelper.createTable();
        }
        // ###################################
        // Initialize label history database
        // ###################################
        String historyDefaultValue;
        // Assigned on every path through the try and catch: the row's label1, the ERROR marker, or
        // a resource string.
        LabelHistoryDatabase labelHistoryDB = new LabelHistoryDatabase(context);
        try {
            db = labelHistoryDB.getReadableDatabase();
            // Checks for the row with id 1 rather than just the table, so an existing but empty
            // table also takes the rebuild path.
            String select = "select label1 from labelHistory WHERE id='1';";
            Cursor cursor = db.rawQuery(select,null);
            if(cursor != null && cursor.moveToFirst()) {//id exist
                historyDefaultValue = cursor.getString(0);
            } else {
                // If history does not exist, create table
                labelHistoryDB.insertDefaultRow();
                // With no row, a default row is inserted and this marker sends the block below
                // into resetting the table and rewriting the images.
                historyDefaultValue = "ERROR";
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, //Exception
                    new ErrorContext(labelHistoryDB.context, 0), //Context
                    labelHistoryDB.errorLogger, //Logger
                    labelHistoryDB.context.getString(R.string.zClassDBLabelHistory), //Class name
                    labelHistoryDB.context.getString(R.string.GeneralF)); //Error location
            // On any exception the error is reported, and the value comes from a resource rather
            // than the ERROR literal set above.
            historyDefaultValue = labelHistoryDB.context.getString(R.string.GeneralEmpty);
        }

        // Example: an empty history table has no row with id 1, the default row is inserted, the
        // marker becomes ERROR, and this block resets the table and writes five images. A row
        // whose label1 holds the text ERROR also ends up here.
        if(historyDefaultValue.equals("ERROR")) {
            repaired = true;
            labelHistoryDB.resetTable();
            //Then we need to write the images as well
            Context context = this.context;
            //Images and names
            String app_name = context.getString(R.string.app_name_posters);
            ArrayList<Integer> drawables = new ArrayList<>();
            if(app_name.equals(context.getString(R.string.app_name_posters))) {
                drawables.add(R.drawable.mask);
                drawables.add(R.drawable.wash_hands);
                drawables.add(R.drawable.temperature);
                drawables.add(R.drawable.distance);
                ArrayList<Integer> discrete_licenses = new ArrayList<>();
                discrete_licenses.add(R.drawable.preview_covidprevention);
                drawables.addAll(discrete_licenses);
            }
            // Must stay in the same order as drawables, because index i pairs a drawable with its
            // file name; for example, index 1 writes the wash-hands drawable under the
            // DrawableWashHands name.
            ArrayList<String> image_names = new ArrayList<>();
            if(app_name.equals(context.getString(R.string.app_name_posters))) {
                image_names.add(context.getString(R.string.DrawableMask));
                image_names.add(context.getString(R.string.DrawableWashHands));
                image_names.add(context.getString(R.string.DrawableTemperature));
                image_names.add(context.getString(R.string.DrawableDistance));
                ArrayList<String> name_licenses = new ArrayList<>();
                name_licenses.add(context.getString(R.string.DrawablePreviewCovidPrevention));
                image_names.addAll(name_licenses);
            }
            //Write images
            for (int i = 0; i < drawables.size(); i++) {
                // Each image is handled on its own, so a failure on one is logged and the loop
                // moves on to the next.
                try {
                    //Bitmap retrieval
                    Bitmap original = BitmapFactory.decodeResource(context.getResources(), drawables.get(i));
                    // The path is relative to getFilesDir, giving filesDir, then the FolderImages
                    // folder, then the image name.
                    String filename = context.getString(R.string.FolderImages) + File.separator + image_names.get(i);
                    //Save to file
                    try {
                        File f = new File(context.getFilesDir(), filename);
                        FileOutputStream fos = new FileOutputStream(f);
                        // PNG is lossless, so the quality argument 100 has no effect on the
                        // output.
                        original.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        // This inner catch covers opening and writing the file. The outer catch
                        // covers decoding and building the name, and logs under a different class
                        // label.
                        ErrorReporter logger = new ErrorReporter(context);
                        logger.reportError(context.getString(R.string.ClassSharedImageWriter),//File
                                context.getString(R.string.GeneralA),//Place
                                e.getMessage());
                    }
                } catch (Exception e) {
                    ErrorReporter logger = new ErrorReporter(context);
                    logger.reportError(context.getString(R.string.ClassImagesDownloader),//File
                            context.getString(R.string.GeneralA),//Place
                            e.getMessage());
                }
            }

        }
        // ###################################
        // Initialize values database
        // ###################################
        ValuesDbHelper valuesDB = new ValuesDbHelper(context);
        // Stays false unless the probe finds the Products row, and decides whether the values
        // table is created and seeded below.
        boolean exist = false;
        try {
            db = valuesDB.getReadableDatabase();
            // The table name is fixed, so the query never varies. The table counts as seeded only
            // when the Products row is there.
            String select = "select databaseTable from dbValues WHERE databaseTable='"+"Products"+"';";
            Cursor cursor;
            try {
                cursor = db.rawQuery(select,null);
            } catch (SQLiteException e1) {
                valuesDB.logger.reportError(valuesDB.context.getString(R.string.zClassDBSourceValues), //Class name
                        valuesDB.context.getString(R.string.GeneralF), //Error location
                        new ErrorContext(valuesDB.context, 0).formatMessage(e1.getMessage()));
                // No cursor to check; handled by the outer catch
                throw new NullPointerException();
            }
            exist = cursor.moveToFirst();
            cursor.close();
            db.close();
            // Any failure above, including the thrown NullPointerException, leaves exist false so
            // the values block creates and fills the table.
        }  catch(Exception e) {
            ConfigErrorReporter.reportError(e, //Exception
                    new ErrorContext(valuesDB.context, 0), //Context
                    valuesDB.logger, //Logger
                    valuesDB.context.getString(R.string.zClassDBSourceValues), //Class name
                    valuesDB.context.getString(R.string.GeneralG)); //Error location
        }
        // This runs only when the dbValues probe query failed or found no Products row. A
        // RuntimeException from createTable is logged, and the three inserts below are still
        // attempted.
        if(!exist){
            // Ignore errors
            try {
                valuesDB.createTable();
            } catch (RuntimeException e){
                logger.reportError(DataInitializer.class.getSimpleName(), ValuesProbe.class.getSimpleName(), e.getMessage());
                e.printStackTrace();
            }
            // Fill databases values
            try {
                // Seeds one row for each source table created above, each with two empty fields.
                valuesDB.insertValue("Products" ,"","");
                valuesDB.insertValue("Customers" ,"","");
                valuesDB.insertValue("Providers" ,"","");
            } catch (Exception e){
                ConfigErrorReporter.reportError(e, //Exception
                        new ErrorContext(valuesDB.context, 0), //Context
                        valuesDB.logger, //Logger
                        valuesDB.context.getString(R.string.zClassDBSourceValues), //Class name
                        valuesDB.context.getString(R.string.GeneralD)); //Error location
            }
        }
        // ###################################
        // Initialize news database
        // ###################################
        NewsDatabase newsDB = new NewsDatabase(context);
        try {
            String id = "0";
            // Reads Message for news id 0 only as a probe; the result is discarded.
            newsDB.getNewsField("Message", id);
        }  catch(SQLiteException e) {
            logger.reportError(DataInitializer.class.getSimpleName(), NewsProbe.class.getSimpleName(), e.getMessage());
            try {
                // The create uses a writable connection from the helper, which is closed before
                // the fill loop adds rows through insertNews.
                db = newsDB.getWritableDatabase();
                String sqlTable = "create table news (id integer primary key, NewKey text, Title text, Message text, Image text)";
                db.execSQL(sqlTable);
                db.close();
            } catch (Exception e1) {
                newsDB.context.getString(R.string.zClassDBNews);
                newsDB.context.getString(R.string.GeneralC);
                e1.getMessage().replace(
                        newsDB.context.getString(R.string.GeneralQuoteSimple),
                        newsDB.context.getString(R.string.GeneralPoint));
                // No error is reported here; the failure ends initialization
                throw new NullPointerException();
            }
            try {
                // Fill table with dummy values
                String GeneralDefault = newsDB.context.getString(R.string.GeneralDefault);
                // Inserts ten rows titled New0 through New9, each with the GeneralDefault resource
                // string in its other three fields.
                for (int i = 0; i < 10; i++) {
                    String mytitle = "New" + i;
                    newsDB.insertNews(mytitle, GeneralDefault, GeneralDefault, GeneralDefault);
                }
            } catch (Exception e2) {
                newsDB.context.getString(R.string.zClassDBNews);
                newsDB.context.getString(R.string.GeneralE);
                e2.getMessage().replace(
                        newsDB.context.getString(R.string.GeneralQuoteSimple),
                        newsDB.context.getString(R.string.GeneralPoint));
                // No error is reported here; the failure ends initialization
                throw new NullPointerException();
            }
        }
    }

    /**
     * Returns true only when termsAccepted equals the literal Yes2001 exactly. Any other value or
     * any exception, which is logged, gives false.
     */
    public boolean areTermsAccepted(){
        ErrorReporter logger = new ErrorReporter(context);
        boolean accept = false;
        try {
            AppConfigDatabase db = new AppConfigDatabase(context);
            String value = db.getValue("termsAccepted");
            accept = (value.equals("Yes2001"));
        } catch (Exception e){
            ConfigErrorReporter.reportError(e, //Exception
                    new ErrorContext(context, 0), //Context
                    logger, //Logger
                    context.getString(R.string.zClassDBConfigHelper), //Class name
                    context.getString(R.string.GeneralB)); //Error location
        }
        return accept;
    }

    /**
     * Writes the same literal that areTermsAccepted checks, so the two methods must keep it in
     * sync. A write failure is only logged.
     */
    public void acceptTerms() {
        ErrorReporter logger = new ErrorReporter(context);
        try {
            AppConfigDatabase db = new AppConfigDatabase(context);
            db.setValue("termsAccepted",
                    "Yes2001");
        } catch (Exception e){
            ConfigErrorReporter.reportError(e, //Exception
                    new ErrorContext(context, 0), //Context
                    logger, //Logger
                    context.getString(R.string.zClassDBConfigHelper), //Class name
                    context.getString(R.string.GeneralC)); //Error location
        }
    }

}
