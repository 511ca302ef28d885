/*
 * Builds the option lists and the titles that selector screens show, chosen by a string option
 * key. The constructor stores the key, context, label document and source name, and may also build
 * printer information and a database source. resolveTitle and getOptions then test the key against
 * fixed literals and resource strings in independent if statements, so the last matching branch
 * decides the result. Lists come from three kinds of getter: ones that clear and refill the shared
 * sharedList field and return it, ones that append to their own field list without clearing it,
 * and ones that build a new list from a database, a list file or a helper. Errors in the
 * constructor, resolveTitle and getOptions are caught and reported through ErrorLogger rather than
 * thrown to the caller.
 */
package app.listoptions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.barcodes.DatabaseSource;
import app.barcodes.FieldLinkResolver;
import app.barcodes.InterfaceLookupFailure;

import app.database.ApplicatorsDatabase;
import app.database.ConfigDbHelper;
import app.database.CuttersDatabase;
import app.database.CustomDatabaseHelper;
import app.database.CustomersHelper;
import app.database.DispenserDatabase;
import app.database.ErrorContext;
import app.database.ListDatabaseReader;
import app.database.PrinterDatabase;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;

import app.db.LabelFileManager;

import app.legacy.ConfigErrorReporter;

import app.logging.ErrorReporter;

import app.model.Document2;
import app.model.ResourceUtils;

import app.printer.fonts.PrinterFonts;

import app.pelsavo.ListHelper;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

import app.listeners.ErrorLogger;
import app.listeners.ResourceStringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Provides the lists of options and the titles shown by the option selectors of the application.
 * The list and the title are chosen by the option key given to the constructor.
 */

public class ListOptionsActivity extends Activity {

    /**
     * The option key and the title resolved for it
     */
    public String optionKey=null;
    /**
     * Stays null until resolveTitle finds a key it knows. Each matching branch there overwrites
     * it, and resolveTitle returns it, so a key with no title gives null back to the caller.
     */
    public String title = null;

    /**
     * A list that is cleared and refilled by several of the methods below
     */
    public ArrayList<String> sharedList = new ArrayList<String>();

    /**
     * The list returned by getOptions
     */
    public ArrayList<String> options = new ArrayList<String>();

    /**
     * Spare list, not filled by this class
     */
    public ArrayList<String> spareList = new ArrayList<String>();

    /**
     * Storage modes
     */
    public ArrayList<String> storageModeValues = new ArrayList<String>();

    /**
     * Label types
     */
    public ArrayList<String> labelTypeValues = new ArrayList<String>();

    /**
     * Label rotations
     */
    public ArrayList<String> labelRotationValues = new ArrayList<String>();

    /**
     * Printer ribbon types
     */
    public ArrayList<String> ribbonTypeValues = new ArrayList<String>();

    /**
     * Cutter modes
     */
    public ArrayList<String> cutterModeValues = new ArrayList<String>();

    /**
     * Applicator modes
     */
    public ArrayList<String> applicatorModeValues = new ArrayList<String>();

    /**
     * Dispenser modes
     */
    public ArrayList<String> dispenserModeValues = new ArrayList<String>();

    /**
     * Cutter double cut options
     */
    public ArrayList<String> cutterDblCutValues = new ArrayList<String>();

    /**
     * Printer ribbon modes
     */
    public ArrayList<String> printerRibbonValues = new ArrayList<String>();

    /**
     * Printer peripherals
     */
    public ArrayList<String> peripheralValues = new ArrayList<String>();

    /**
     * Data sources of text objects
     */
    public ArrayList<String> dataSourceValues = new ArrayList<String>();

    /**
     * Text and barcode rotations
     */
    public ArrayList<String> rotationValues = new ArrayList<String>();

    /**
     * Date and time formats
     */
    public ArrayList<String> dateTimeValues = new ArrayList<String>();

    /**
     * Font styles
     */
    public ArrayList<String> fontStyleValues = new ArrayList<String>();

    /**
     * Visibility values
     */
    public ArrayList<String> visibilityValues = new ArrayList<String>();

    /**
     * Auto scale options
     */
    public ArrayList<String> autoScaleValues = new ArrayList<String>();

    /**
     * Data sources of barcodes
     */
    public ArrayList<String> variableTypeValues = new ArrayList<String>();

    /**
     * Barcode families
     */
    public ArrayList<String> barcodeFamilyValues = new ArrayList<String>();

    /**
     * ITF14 bar types
     */
    public ArrayList<String> itf14BarTypeValues = new ArrayList<String>();

    /**
     * Line orientations
     */
    public ArrayList<String> lineOrientationValues = new ArrayList<String>();

    /**
     * Print methods
     */
    public ArrayList<String> printMethodValues = new ArrayList<String>();

    /**
     * Codabar prefixes and suffixes
     */
    public ArrayList<String> codabarPrefixValues = new ArrayList<String>();

    /**
     * Variable types of the GS1 application identifiers
     */
    public ArrayList<String> gs1VariableTypeValues = new ArrayList<String>();

    /**
     * Counter directions
     */
    public ArrayList<String> counterDirectionValues = new ArrayList<String>();

    /**
     * Counter refillment options
     */
    public ArrayList<String> counterRefillmentValues = new ArrayList<String>();

    /**
     * Field link trim options
     */
    public ArrayList<String> fieldTrimValues = new ArrayList<String>();

    /**
     * Check digit modules
     */
    public ArrayList<String> checkDigitValues = new ArrayList<String>();

    /**
     * Data sources of two-dimensional codes
     */
    public ArrayList<String> variableTypeAllValues = new ArrayList<String>();

    /**
     * QR code models
     */
    public ArrayList<String> qrModelValues = new ArrayList<String>();

    /**
     * QR code character sets
     */
    public ArrayList<String> qrCharsetValues = new ArrayList<String>();

    /**
     * QR code masks
     */
    public ArrayList<String> qrMaskValues = new ArrayList<String>();

    /**
     * QR code error correction levels
     */
    public ArrayList<String> qrErrorValues = new ArrayList<String>();

    /**
     * Datamatrix error correction levels
     */
    public ArrayList<String> datamatrixErrorValues = new ArrayList<String>();

    /**
     * Datamatrix character sets
     */
    public ArrayList<String> datamatrixCharsetValues = new ArrayList<String>();

    /**
     * PDF417 error correction levels
     */
    public ArrayList<String> pdf417ErrorValues = new ArrayList<String>();

    /**
     * PDF417 styles
     */
    public ArrayList<String> pdf417StyleValues = new ArrayList<String>();

    /**
     * Rotations of shapes
     */
    public ArrayList<String> shapeRotationValues = new ArrayList<String>();

    /**
     * Values of the fields listed by getFieldNames, in the same order as the names
     */
    public ArrayList<String> valueLabels = new ArrayList<String>();

    /**
     * Context used to read resources and open the databases
     */
    public Context context = null;

    /**
     * The label document whose fields are listed
     */
    public Document2 labelData=null;

    /**
     * Source name whose meaning depends on the option key, such as a font family, a database
     * table or a list file
     */
    public String sourceName=null;

    /**
     * Reporter used for the errors of this class
     */
    public ErrorReporter errorReporter;

    /**
     * Printer information, only set when printer settings are given
     */
    public PrinterConfig printerInfo = null;

    /**
     * Database source, only set when a source name is given
     */
    public DatabaseSource dbSources;

    /**
     * Resources of the application
     */
    public Resources resources;

    /**
     * @param optkey key of the requested option list
     * @param context context of the caller
     * @param sourceName source name, its meaning depends on the option key
     * @param labelData the label document
     * @param printerSettings printer settings, may be null
     */
    public ListOptionsActivity(String optkey, Context context, String sourceName, Document2 labelData,
                               PrinterSettings printerSettings) {
        
        // The whole setup runs inside one try, so a failure leaves the object built but partly
        // filled. Fields assigned before the failing step keep their values and later ones keep
        // their defaults. Because resources is assigned last, any failure above leaves it null,
        // and then every getter that reads resources throws.
        try {
            this.optionKey = optkey;
            this.context = context;
            this.labelData = labelData;
            this.sourceName = sourceName;
            // The reporter is created before the printer and database objects, so the catch below
            // can pass it to ErrorLogger when one of those constructors fails.
            this.errorReporter = new ErrorReporter(context);

            // printerInfo is only built when settings are given. The printer keys in getOptions
            // (printerCompany, printerModel, homePrinter, printerSpeed, printerTemperature and the
            // two support printer keys) call printerInfo directly, so they need non-null settings.
            // Otherwise the call throws inside getOptions, which reports it and returns the
            // options as they were.
            if (printerSettings != null) {
                this.printerInfo = new PrinterConfig(context, printerSettings.brand, printerSettings.model);
            }

            // dbSources is only built for a non-null source name. getDatabaseColumns,
            // getDatabaseTables and getDatabaseValues read it without a null check, so the keys
            // variableDatabaseTable, variableDatabaseColumn and variableDatabaseDefault need a
            // source name from the caller.
            if (sourceName != null) {
                dbSources = new DatabaseSource(context,sourceName);
            }

            // The getters that load localized strings mostly read them through this field rather
            // than through context, so it has to be set for any of them to work.
            resources = context.getResources();
        } catch (Exception e) {
            // Reports under the class name resource with code GeneralA. The constructor cannot
            // signal failure in any other way, so callers only see the effect through fields left
            // at their defaults.
            ErrorLogger.logError(
                    e,
                    errorReporter,
                    context.getString(R.string.zClassNameSelectorOptionsLists),
                    context.getString(R.string.GeneralA)
            );
        }
    }

    /**
     * Names resolved by the field link resolver for the label document
     * @return list of names
     */
    public final ArrayList<String> getTableNames() {
        // Builds a new FieldLinkResolver over the label document on every call, with null as its
        // second argument, and returns its names field. Because this is not sharedList, the result
        // is not cleared by later getter calls. getOptions uses it for the GS1 field links, the
        // variable field links and the check digit field.
        return new FieldLinkResolver(labelData, null, context).names;
    }

    /**
     * Collects the names of all objects of the label document. The values of the objects are
     * stored in valueLabels at the same positions; objects without a value get an empty string.
     * @return list of strings containing field names
     */
    public final ArrayList<String> getFieldNames() {
        // Both lists are cleared together so their positions stay parallel: the name at position i
        // in sharedList belongs to the object whose value is at position i in valueLabels. A
        // caller reading valueLabels must do so after this call and before another call that
        // refills them.
        sharedList.clear();
        valueLabels.clear();

        // The loop order fixes the order shown in the picker: texts, QR codes, datamatrix codes,
        // PDF417 codes, lines, pictures, ellipses, boxes and rectangles, then the value-less
        // ITF14, codabar, barcode and variable entries. For example, two texts and one line give
        // names text0, text1, line0 and values text0.width, text1.width, line0.value.
        for (int index = 0; index < labelData.countTexts(); index++) {
            sharedList.add(labelData.getText(index).name);
            // For texts, the width field of the object is what goes into valueLabels.
            valueLabels.add(labelData.getText(index).width);
        }

        for (int index = 0; index < labelData.countQrCodes(); index++) {
            sharedList.add(labelData.getQrCode(index).name);
            // The three two-dimensional code types contribute their fillColor field to
            // valueLabels. The shape and picture types below contribute value.
            valueLabels.add(labelData.getQrCode(index).fillColor);
        }

        for (int index = 0; index < labelData.countDatamatrixCodes(); index++) {
            sharedList.add(labelData.getDatamatrixCode(index).name);
            valueLabels.add(labelData.getDatamatrixCode(index).fillColor);
        }

        for (int index = 0; index < labelData.countPdf417Codes(); index++) {
            sharedList.add(labelData.getPdf417Code(index).name);
            valueLabels.add(labelData.getPdf417Code(index).fillColor);
        }

        for (int index = 0; index < labelData.countLines(); index++) {
            sharedList.add(labelData.getLine(index).name);
            valueLabels.add(labelData.getLine(index).value);
        }

        for (int index = 0; index < labelData.countPictures(); index++) {
            sharedList.add(labelData.getPicture(index).name);
            valueLabels.add(labelData.getPicture(index).value);
        }

        for (int index = 0; index < labelData.countEllipses(); index++) {
            sharedList.add(labelData.getEllipse(index).name);
            valueLabels.add(labelData.getEllipse(index).value);
        }

        for (int index = 0; index < labelData.countBoxes(); index++) {
            sharedList.add(labelData.getBox(index).name);
            valueLabels.add(labelData.getBox(index).value);
        }

        for (int index = 0; index < labelData.countRectangles(); index++) {
            sharedList.add(labelData.getRectangle(index).name);
            valueLabels.add(labelData.getRectangle(index).value);
        }

        // The following objects have no value of their own
        for (int index = 0; index < labelData.countItf14Codes(); index++) {
            sharedList.add(labelData.getItf14Code(index).name);
            // An empty string is added for each object that has no value, so that valueLabels
            // keeps exactly one entry per name and the two lists stay aligned.
            valueLabels.add("");
        }

        for (int index = 0; index < labelData.countCodabarCodes(); index++) {
            sharedList.add(labelData.getCodabarCode(index).name);
            valueLabels.add("");
        }

        for (int index = 0; index < labelData.countBarcodes(); index++) {
            sharedList.add(labelData.getBarcode(index).name);
            valueLabels.add("");
        }

        for (int index = 0; index < labelData.countVariables(); index++) {
            sharedList.add(labelData.getVariable(index).name);
            valueLabels.add("");
        }

        // Returns the sharedList field itself. Any later call on this object to a getter that
        // clears sharedList changes the contents of this returned list as well.
        return sharedList;
    }

    /**
     * Get the GS1 application identifiers
     * @return the list of application identifiers as string options
     */
    public final ArrayList<String> getGs1ApplicationIds() {

        // List of GS1 identifiers provided as an output to this method
        ArrayList<String> temp = new ArrayList<String>();

        new ArrayList<String>();

        // A new local list is built on each call, so repeated calls do not accumulate entries and
        // no other getter can change the returned list.
        temp.add("00");
        temp.add("01");
        temp.add("02");
        temp.add("10");
        ListHelper.addItems(temp, "11", "12", "13", "15");
        ListHelper.addItems(temp, "17", "20", "21", "22");
        ListHelper.addItems(temp, "23", "241", "250", "251");
        ListHelper.addItems(temp, "30", "3100", "3101", "3102");
        ListHelper.addItems(temp, "3103", "3104", "3105", "3106");
        // "90" is appended last, after the weight identifiers 3100 to 3106, so the list keeps
        // numeric order.
        temp.add("90");

        return temp;
    }

    /**
     * Get the entries of the list file named by the source name
     * @return entries of the list
     */
    public final ArrayList<String> getPrintList() {

        // The source name is used as the file name. It is null when the caller gave none, and is
        // then passed on as is.
        String filename = sourceName;

        String variableType = "LIST";

        ArrayList<String> sourceList = new ArrayList<String>();

        // "LIST" selects the list file type. The last two constructor arguments are left null.
        LabelFileManager labelFileManager = new LabelFileManager(context,variableType, filename, null,null);

        // The list returned by readEntries replaces the empty list created above and goes back to
        // the caller unchanged.
        sourceList = labelFileManager.readEntries();

        return sourceList;
    }

    /**
     * Get the names of the columns of the selected database table. Products, customers and
     * providers have fixed columns; the columns of custom databases are read from the database.
     * @return list containing all column names
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<String> getDatabaseColumns() {
        // Reads the field into a local variable. It is null when the object was built without a
        // source name, and then reading tableName throws. Inside getOptions that is caught and
        // reported.
        DatabaseSource dbSources = this.dbSources;
        ArrayList<String> list = new ArrayList<String>();
        String tableName = dbSources.tableName;
        // With no table selected, the method returns an empty list and skips every lookup.
        if (tableName != null) {
            String lastColumn;
            // The table name is compared to the localized products name through
            // ResourceStringComparator, so the stored table name must match the resource string.
            if (ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableProducts, tableName)) {
                ListHelper.addItems(list, "Product", "Prop1", "Prop2", "Prop3");
                list.add("Prop4");
                list.add("Prop5");
                // The final column is held in lastColumn and added after the branches, so products
                // end with Barcode after the five property columns.
                lastColumn = "Barcode";
            } else {
                // The two negated tests only reach the custom database path when the name is
                // neither customers nor providers. For customers or providers both tests fail and
                // control drops to the shared address columns below.
                if (!ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableCustomers, dbSources.tableName)) {
                    if (!ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableProviders, dbSources.tableName)) {
                        // For a custom table, the column names are read by table name through
                        // CustomDatabaseHelper, and the returned copy goes straight back without
                        // the fixed columns.
                        ArrayList<String> columnNames = new CustomDatabaseHelper(dbSources.context).getColumns(dbSources.tableName);
                        try {
                            // clone gives a shallow copy, so a caller that edits the result does
                            // not change the list returned by getColumns. The unchecked cast
                            // of the copy is why the method carries @SuppressWarnings. If
                            // getColumns returns null, clone throws NullPointerException. That
                            // exception is reported with the table name appended and ends in an
                            // empty list.
                            return (ArrayList<String>) columnNames.clone();
                        } catch (NullPointerException e) {
                            // The report uses the simple names of DatabaseSource and
                            // InterfaceLookupFailure as class and code. The message is the
                            // exception text, a space resource and the table name, so the log
                            // shows which custom table had no columns.
                            dbSources.errorReporter.reportError(DatabaseSource.class.getSimpleName(),
                                    InterfaceLookupFailure.class.getSimpleName(),
                                    e.getMessage() + dbSources.context.getString(R.string.GeneralSpace) + dbSources.tableName);
                            // Returns the still empty list, so the picker shows no columns instead
                            // of failing.
                            return list;
                        }
                    }
                }
                // Customers and providers share the same columns
                ListHelper.addItems(list, "Name", "Address1", "Address2", "City");
                list.add("Country");
                list.add("Phone");
                lastColumn = "Internet";
            }
            // Runs for products and for the customer and provider path, but never for custom
            // tables, which have returned already.
            list.add(lastColumn);
        }
        // Empty when no table is set, otherwise the fixed column list for the matched table.
        return list;
    }

    /**
     * Get the names of the fixed database tables followed by the custom databases
     * @return static and dynamic databases list
     */
    public final ArrayList<String> getDatabaseTables() {
        // Needs dbSources, so this key also depends on a source name having been passed to the
        // constructor.
        DatabaseSource dbSources = this.dbSources;
        ArrayList<String> list = new ArrayList<String>();
        // The three fixed table names come first, in the order products, customers, providers, and
        // the custom database names follow them.
        ResourceUtils.addString(dbSources.context, R.string.LIST_Values_DatabaseTableProducts, list);
        ResourceUtils.addString(dbSources.context, R.string.LIST_Values_DatabaseTableCustomers, list);
        // Loads the providers name through getResources directly. This gives the same kind of
        // string as the addString calls above.
        list.add(dbSources.context.getResources().getString(R.string.LIST_Values_DatabaseTableProviders));
        CustomDatabaseHelper customHelper = new CustomDatabaseHelper(dbSources.context);
        ArrayList<String> customNames = null;
        try {
            // A failure to open the database jumps to the catch below with customNames still null,
            // so only the three fixed names are returned.
            SQLiteDatabase readableDatabase = customHelper.getReadableDatabase();
            ArrayList<String> names = new ArrayList<String>();
            // Reads the DatabaseName column of every row of customDatabases, with no ordering, so
            // custom names keep the order the query returns.
            Cursor cursor = readableDatabase.rawQuery("select DatabaseName from customDatabases;", null);
            // The result of moveToFirst is not checked. On an empty table the loop does not run.
            cursor.moveToFirst();
            // Reads every row; a row that cannot be read is reported and skipped
            while (!cursor.isAfterLast()) {
                try {
                    // Column 0 is DatabaseName, the only selected column.
                    names.add(cursor.getString(0));
                } catch (RuntimeException e) {
                    // A row that fails to read is reported and skipped. moveToNext below still
                    // runs, so the loop goes on to the next row instead of stopping.
                    customHelper.logger.reportError(CustomDatabaseHelper.class.getSimpleName(),
                            ListDatabaseReader.class.getSimpleName(), e.getMessage());
                }
                cursor.moveToNext();
            }
            // The cursor is closed before the database that owns it.
            cursor.close();
            readableDatabase.close();
            // customNames is only assigned after the whole read has succeeded. If an exception
            // ends the read early, the names collected so far are dropped.
            customNames = names;
        } catch (Exception e) {
            // Reports through the helper's own logger, with the custom-list class name resource,
            // code GeneralH and an ErrorContext built with 0.
            ErrorReporter reporter = customHelper.logger;
            String className = customHelper.context.getString(R.string.zClassDBSourceCustomList);
            String code = customHelper.context.getString(R.string.GeneralH);
            ConfigErrorReporter.report(e, new ErrorContext(customHelper.context, 0), reporter, className, code);
        }
        // A null value (read failed) or an empty result leaves only the fixed names. For example,
        // custom databases Stock and Prices give five entries: the three fixed names, then Stock,
        // Prices.
        if (customNames != null && customNames.size() > 0) {
            for (int i = 0; i < customNames.size(); i++) {
                list.add(customNames.get(i));
            }
        }
        return list;
    }

    /**
     * Get the values of the selected column of the products, customers or providers table,
     * sorted in ascending order
     * @return list of values, or null when reading failed
     */
    public final ArrayList<String> getDatabaseValues() {
        // Like the other database getters, this requires dbSources, so a source name must have
        // been given.
        DatabaseSource dbSources = this.dbSources;
        ArrayList<String> list = new ArrayList<String>();
        String tableName = dbSources.tableName;
        // Products, customers and providers are tested in three separate if statements rather than
        // an else-if chain. Each block that matches replaces list, and a name matching none of
        // them returns the empty list created above.
        boolean isProducts = ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableProducts, tableName);
        ArrayList<String> providerValues = null;
        if (isProducts) {
            ProductsHelper productsHelper = dbSources.productsHelper;
            String column = dbSources.columnName;
            try {
                list = new ArrayList<String>();
                // Wraps the column name in double quotes and doubles any quote inside it, so
                // SQLite reads it as one identifier. For example, Prop"1 becomes "Prop""1". A null
                // column becomes the quoted text null, through String.valueOf.
                String quotedColumn = "\"" + String.valueOf(column).replace("\"", "\"\"") + "\"";
                // The values are sorted by SQLite with ORDER BY ascending. readAll closes the
                // cursor and the database even when reading fails.
                readAll(productsHelper.getReadableDatabase(),
                        "select " + quotedColumn + " from Products ORDER By " + quotedColumn + " ASC;", list);
            } catch (Exception e) {
                ErrorReporter reporter = productsHelper.logger;
                String className = productsHelper.context.getString(R.string.zClassDBSourceProducts);
                String code = productsHelper.context.getString(R.string.GeneralK);
                ConfigErrorReporter.report(e, new ErrorContext(productsHelper.context, 0), reporter, className, code);
                // null tells the caller that reading failed, as opposed to an empty table.
                // getOptions passes this null through as its result.
                list = null;
            }
        }
        // Same query pattern as for products, on the Customers table, with code GeneralR on
        // failure.
        if (ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableCustomers, dbSources.tableName)) {
            CustomersHelper customersHelper = dbSources.customersHelper;
            String column = dbSources.columnName;
            try {
                // A fresh list is made here too, so a matched customers table never keeps values
                // from an earlier branch.
                list = new ArrayList<String>();
                String quotedColumn = "\"" + String.valueOf(column).replace("\"", "\"\"") + "\"";
                readAll(customersHelper.getReadableDatabase(),
                        "select " + quotedColumn + " from Customers ORDER By " + quotedColumn + " ASC;", list);
            } catch (Exception e) {
                ErrorReporter reporter = customersHelper.logger;
                String className = customersHelper.context.getString(R.string.zClassDBSourceCustomers);
                String code = customersHelper.context.getString(R.string.GeneralR);
                ConfigErrorReporter.report(e, new ErrorContext(customersHelper.context, 0), reporter, className, code);
                list = null;
            }
        }
        // Providers read into a local list first. providerValues is only set after a full read, so
        // a failure leaves it null.
        if (ResourceStringComparator.matches(dbSources.context, R.string.LIST_Values_DatabaseTableProviders, dbSources.tableName)) {
            ProvidersDbHelper providersHelper = dbSources.providersHelper;
            String column = dbSources.columnName;
            try {
                ArrayList<String> values = new ArrayList<String>();
                String quotedColumn = "\"" + String.valueOf(column).replace("\"", "\"\"") + "\"";
                readAll(providersHelper.getReadableDatabase(),
                        "select " + quotedColumn + " from Providers ORDER By " + quotedColumn + " ASC;", values);
                // Set only after readAll has returned normally.
                providerValues = values;
            } catch (Exception e) {
                ErrorReporter reporter = providersHelper.logger;
                String className = providersHelper.context.getString(R.string.zClassDBSourceProviders);
                String code = providersHelper.context.getString(R.string.GeneralQ);
                ConfigErrorReporter.report(e, new ErrorContext(providersHelper.context, 0), reporter, className, code);
            }
            // Runs after the try whether or not the read succeeded, so a failed providers read
            // makes the result null, like the other two tables.
            list = providerValues;
        }
        // Returns sorted values, null after a failed read, or an empty list for a table name that
        // matched none of the three.
        return list;
    }

    /**
     * Adds the first column of every row of the query to values, then closes the cursor and the
     * database, also when reading fails.
     */
    private static void readAll(SQLiteDatabase database, String query, ArrayList<String> values) {
        // The outer finally closes the database even when rawQuery itself throws. The exception
        // still propagates to the caller's catch.
        try {
            Cursor cursor = database.rawQuery(query, null);
            try {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // does not run and values stays as it was.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Only the first column of each row is read, matching the single-column
                    // queries built by getDatabaseValues.
                    values.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } finally {
                // The cursor is closed before the outer finally closes the database.
                cursor.close();
            }
        } finally {
            database.close();
        }
    }

    /**
     * Get the font styles supported by the font family given as source name. Each known family
     * name sets the styles it supports; unknown names give an empty list.
     * @return a list of all options to be provided to the user for selection.
     */
    public final ArrayList<String> getFontStyles() {

        // One flag per style. Each matching rule below sets flags to true, and the flags are
        // turned into list entries only at the end, so a style appears at most once per call
        // whichever rules set it.
        boolean allRegular = false;
        boolean allBold = false;
        boolean allItalic = false;
        boolean allBolditalic = false;
        boolean allUnderlined = false;

        // The default family is recognised by its localized resource string, while every other
        // family below is compared to a fixed literal.
        if (ResourceStringComparator.matches(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, sourceName)) {
            allRegular = true;
        }

        // equals is case-sensitive and exact, so the family name must match character for
        // character. It is called on sourceName, so a null source name throws here.
        if (sourceName.equals("Android Sans Serif")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Android Serif")) {
            allRegular = true;
            allBold = true;
            allItalic = true;
            allBolditalic = true;
        }

        if (sourceName.equals("Android Monospace")) {
            allRegular = true;
        }

        // Some printer families offer a single style. Zebra Font 0 and several TEC fonts only set
        // the bold flag, so the picker shows only Bold for them.
        if (sourceName.equals("Zebra Font 0")) {
            allBold = true;
        }

        if (sourceName.equals("TEC Helvetica bold")) {
            allBold = true;
        }

        if (sourceName.equals("TEC Helvetica bold prop.")) {
            allBold = true;
        }

        if (sourceName.equals("TEC Times Roman Regular")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC Times Roman Bold")) {
            allBold = true;
        }

        if (sourceName.equals("TEC Times Roman Italic")) {
            allItalic = true;
        }

        if (sourceName.equals("TEC Presentation Bold")) {
            allBold = true;
        }

        if (sourceName.equals("TEC Letter Gothic")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC Prestige Elite")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC Prestige Elite Bold")) {
            allBold=true;
        }

        if (sourceName.equals("TEC Courier")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC Courier Bold")) {
            allBold = true;
        }

        if (sourceName.equals("TEC OCR A")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC OCR B")) {
            allRegular = true;
        }

        if (sourceName.equals("TEC Helvetica Italic")) {
            allItalic = true;
        }

        // Both Sato names set bold and italic, but not regular.
        if (sourceName.equals("Sato Helvetica B.Prop. Spacing")) {
            allBold=true;
            allItalic = true;
        }

        if (sourceName.equals("Sato Helvetica B.Fixed Spacing")) {
            allBold=true;
            allItalic = true;
        }

        // The rules only ever set flags to true, except in the later Monospace 821 rule, so a
        // family that matched no rule yields an empty list.
        if (sourceName.equals("Helvetica Roman")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("Helvetica Bold")) {
            allBold = true;
            allItalic = true;
        }

        if (sourceName.equals("Baskerville")) {
            allRegular =true;
            allItalic = true;
        }

        if (sourceName.equals("Brush Script")) {
            allRegular = true;
            allItalic = true;
        }

        // This first Monospace 821 rule sets regular and italic. The later rule for the same name
        // runs afterwards and decides the final flags.
        if (sourceName.equals("Monospace 821")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("Swiss Light")) {
            allRegular = true;
            allItalic = true;
        }

        // Overrides the previous rule for the same name
        if (sourceName.equals("Monospace 821")) {
            // After both rules the flags for Monospace 821 are regular and underlined only, giving
            // the entries Regular then Underlined.
            allRegular = true;
            allItalic = false;
            allUnderlined = true;
        }

        // The literal ends with a space, so only a source name that also ends with that space
        // matches. Swiss 721 BT has its own rule further down.
        if (sourceName.equals("Swiss 721 ")) {
            allRegular = true;
            allBold = true;
            allItalic = true;
            allBolditalic = true;
            allUnderlined = true;
        }

        if (sourceName.equals("Swiss 721 bold")) {
            allRegular = true;
            allUnderlined = true;
        }

        if (sourceName.equals("Godex True Type Font")) {
            allRegular = true;
            allBold = true;
            allItalic = true;
            allBolditalic = true;
            allUnderlined = true;
        }

        // The one-character name "0" turns on bold and bold italic.
        if (sourceName.equals("0")) {
            allBold = true;
            allBolditalic = true;
        }

        if (sourceName.equals("Argox internal font")) {
            allRegular = true;
        }

        if (sourceName.equals("Argox reversed font")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Monospace 821 BT")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("Monospace 821 Bold BT")) {
            allRegular = true;
            allBold = true;
            allBolditalic = true;
        }

        if (sourceName.equals("OCR-A BT")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("OCR-B 10 Pitch BT")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("Swiss 721 BT")) {
            allRegular = true;
            allItalic = true;
        }

        if (sourceName.equals("Swiss 721 Bold BT")) {
            allBold = true;
            allBolditalic = true;
        }

        if (sourceName.equals("Swiss 721 Bold Condensed BT")) {
            allBold = true;
            allBolditalic = true;
        }

        // Datamax Font 0 to Datamax Font 9 each enable regular and bold, so all ten give the same
        // two entries.
        if (sourceName.equals("Datamax Font 0")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 1")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 2")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 3")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 4")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 5")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 6")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 7")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 8")) {
            allRegular = true;
            allBold = true;
        }

        if (sourceName.equals("Datamax Font 9")) {
            allRegular = true;
            allBold = true;
        }

        // Entries are appended in a fixed order: regular, bold, italic, bold italic, underlined.
        // For example, Android Serif sets the first four flags and yields Regular, Bold, Italic,
        // BoldItalic, whatever order the rules ran in.
        if (allRegular) {
            fontStyleValues.add(resources.getString(R.string.LIST_Values_TextFontRegular));
        }

        if (allBold) {
            fontStyleValues.add(resources.getString(R.string.LIST_Values_TextFontBold));
        }

        if (allItalic) {
            fontStyleValues.add(resources.getString(R.string.LIST_Values_TextFontItalic));
        }

        if (allBolditalic) {
            fontStyleValues.add(resources.getString(R.string.LIST_Values_TextFontBoldItalic));
        }

        if (allUnderlined) {
            fontStyleValues.add(resources.getString(R.string.LIST_Values_TextFontUnderlined));
        }

        // fontStyleValues is not cleared first, so a second call on the same object appends
        // another set of styles after the first.
        return fontStyleValues;
    }

    /**
     * Rotations allowed for ellipses and rectangles
     * @return the list of allowed rotations
     */
    public final ArrayList<String> getShapeRotations() {
        // Shapes get only the 0 and 90 rotations, while texts, barcodes and pictures get four
        // through getTextRotations. Like the other field lists, this one grows on each call.
        shapeRotationValues.add(resources.getString(R.string.LIST_Values_TextRotation0));
        shapeRotationValues.add(resources.getString(R.string.LIST_Values_TextRotation90));
        return shapeRotationValues;
    }

    /**
     * Retrieves the no and yes options used by the automation settings
     * @return options for the automation process
     */
    public final ArrayList<String> getAutomationOptions() {

        // Works on sharedList, so the list returned here is the same object other shared getters
        // refill.
        ArrayList<String> list = sharedList;

        // Clears only when not empty. The result is the same as an unconditional clear, so the
        // list always holds exactly the two entries below.
        if (!list.isEmpty()) {
            list.clear();
        }

        // No comes before yes, so position 0 means no and position 1 means yes. The strings come
        // from context rather than the resources field.
        list.add(context.getString(R.string.GeneralNO));
        list.add(context.getString(R.string.GeneralYES));

        return list;
    }

    /**
     * Retrieve the options of the feed button
     *
     * @return a list of options
     */
    public final ArrayList<String> getFeedOptions() {

        // Clears sharedList and fills it with three entries in the order ignore, feed, reprint.
        ArrayList<String> list = sharedList;

        list.clear();
        list.add(resources.getString(R.string.General_Ignore));
        list.add(resources.getString(R.string.General_Feed));
        list.add(resources.getString(R.string.General_Reprint));
        return list;
    }

    /**
     * Retrieve the trim options of a field link
     *
     * @return options related to the data trim
     */
    public final ArrayList<String> getFieldTrimOptions() {
        // Four trim options in the order none, left, right, mid. They are appended to
        // fieldTrimValues without clearing it.
        fieldTrimValues.add(resources.getString(R.string.LIST_Values_VariableFieldLinkTrimNone));
        fieldTrimValues.add(resources.getString(R.string.LIST_Values_VariableFieldLinkTrimLeft));
        fieldTrimValues.add(resources.getString(R.string.LIST_Values_VariableFieldLinkTrimRight));
        fieldTrimValues.add(resources.getString(R.string.LIST_Values_VariableFieldLinkTrimMid));
        return fieldTrimValues;
    }

    /**
     * Get the options of the fonts setting
     * @return a list of font modes
     */
    public final ArrayList<String> getFontsOptions() {

        // The first and third strings added here are the same resources that getFontFamilies
        // compares the stored Fonts setting against, so a value picked from this list selects the
        // font source there.
        ArrayList<String> list = sharedList;

        if (!list.isEmpty()) {
            list.clear();
        }

        list.add(resources.getString(R.string.LIST_Values_FontsAll));
        list.add(resources.getString(R.string.LIST_Values_FontsAndroid));
        list.add(resources.getString(R.string.LIST_Values_FontsInternal));

        return list;
    }

    /**
     * Get the variable types allowed for the GS1 application identifiers
     * @return a list of options used for data input
     */
    public final ArrayList<String> getGs1VariableTypes() {
        // GS1 identifiers get five of the data source types, without input form, counter, check
        // digit, read-and-print or list.
        gs1VariableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDirectValue));
        gs1VariableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateTime));
        gs1VariableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateOffset));
        gs1VariableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeFieldLink));
        gs1VariableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDatabase));
        return gs1VariableTypeValues;
    }

    /**
     * Get the bar types of an ITF14 barcode
     * @return a list containing the allowed bar types
     */
    public final ArrayList<String> getItf14BarTypes() {
        // Three bar types, appended to itf14BarTypeValues on each call.
        itf14BarTypeValues.add(resources.getString(R.string.LIST_Values_BarcodeITF14BarType1));
        itf14BarTypeValues.add(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2));
        itf14BarTypeValues.add(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3));
        return itf14BarTypeValues;
    }

    /**
     * Get the line orientations
     * @return a list of line orientations
     */
    public final ArrayList<String> getLineOrientations() {
        // Two orientations, horizontal first. They are appended to lineOrientationValues without
        // clearing it.
        lineOrientationValues.add(resources.getString(R.string.LIST_Values_LineOrientationHorizontal));
        lineOrientationValues.add(resources.getString(R.string.LIST_Values_LineOrientationVertical));
        return lineOrientationValues;
    }

    /**
     * Resolves the title of the option list for the option key. Errors are reported and the
     * title resolved so far is returned.
     * @return the title, or null when the key has no title
     */
    public String resolveTitle() {
        // Every test below is a separate if, so a key matching two tests gets the title of the
        // later one. A null optionKey or a missing resource throws inside the try. The catch
        // reports it, and the title set so far is returned.
        try {

            // Some keys are resource strings read through context instead of literals, so they
            // match whatever text those resources hold.
            if (optionKey.equals(context.getString(R.string.zConfigReadAndPrintRelaunch))) {
                title = context.getString(R.string.GeneralPleaseSelect);
            }

            // GS1 options
            if (optionKey.equals("GS1IA1") ||
                    optionKey.equals("GS1IA2") || optionKey.equals("GS1IA3") ||
                    optionKey.equals("GS1IA4") || optionKey.equals("GS1IA5") ||
                    optionKey.equals("GS1IA6")) {
                // The six GS1 identifier keys share one title, just as they share the identifier
                // list in getOptions.
                title = resources.getString(R.string.LIST_Title_GS1_IA);
            }

            if (optionKey.equals("GS1IA1VarType") ||
                    optionKey.equals("GS1IA2VarType") || optionKey.equals("GS1IA3VarType") ||
                    optionKey.equals("GS1IA4VarType") || optionKey.equals("GS1IA5VarType") ||
                    optionKey.equals("GS1IA6VarType")) {
                // The GS1 variable type keys reuse the barcode data source title, though
                // getOptions gives them the shorter GS1 variable type list.
                title = resources.getString(R.string.LIST_Title_BarcodeDataSource);
            }

            // Barcode data sources
            if (optionKey.equals("barcodeDataSource") ||
                    optionKey.equals("barcodeITF14DataSource") || optionKey.equals("barcodeCodabarDataSource") ||
                    optionKey.equals("barcodeGS1128IADataSource")) {
                // The data source keys of linear barcodes, including ITF14, codabar and GS1-128,
                // all share one title.
                title = resources.getString(R.string.LIST_Title_BarcodeDataSource);
            }

            // Barcode rotations
            if (optionKey.equals("barcodeRotation") ||
                    optionKey.equals("barcodeITF14Rotation") || optionKey.equals("barcodeCodabarRotation") ||
                    optionKey.equals("barcodeGS1128Rotation") || optionKey.equals("barcodeQRRotation") ||
                    optionKey.equals("barcodeDatamatrixRotation") || optionKey.equals("barcodePDF417Rotation")) {
                // The rotation keys of every barcode type share one title. QR, datamatrix and
                // PDF417 rotations are listed here too.
                title = resources.getString(R.string.LIST_Title_BarcodeRotation);
            }

            // Barcode visibility
            if (optionKey.equals("barcodeVisibility") ||
                    optionKey.equals("barcodeITF14Visibility") || optionKey.equals("barcodeCodabarVisibility") ||
                    optionKey.equals("barcodeGS1128Visibility") || optionKey.equals("barcodeQRVisibility") ||
                    optionKey.equals("barcodeDatamatrixVisibility")) {
                // The QRVisibility and datamatrixVisibility keys further down are distinct keys
                // from barcodeQRVisibility and barcodeDatamatrixVisibility here, and they get the
                // text visibility title instead.
                title = resources.getString(R.string.LIST_Title_BarcodeVisibility);
            }

            // Visibility of the control digit
            if (optionKey.equals("barcodeShowDigit") ||
                    optionKey.equals("barcodeITF14ShowDigit") || optionKey.equals("barcodeCodabarShowDigit")) {
                // The three control digit keys share this title. In getOptions they get the
                // visibility options.
                title = resources.getString(R.string.LIST_Title_BarcodeControlDigit);
            }

            // Visibility of the barcode text
            if (optionKey.equals("barcodeTextVisible") ||
                    optionKey.equals("barcodeITF14TextVisible") || optionKey.equals("barcodeCodabarTextVisible") ||
                    optionKey.equals("barcodeGS1128TextVisible")) {
                // The barcode text visibility title is shared by four keys across barcode types.
                title = resources.getString(R.string.LIST_Title_BarcodeTextVisibility);
            }

            // Automation options
            if (optionKey.equals(context.getString(R.string.zPKAutomation)) ||
                    optionKey.equals(context.getString(R.string.zPKAutomationPDF)) ||
                    optionKey.equals(context.getString(R.string.zPKAutomationBackground)) ||
                    optionKey.equals(context.getString(R.string.zDBConfigPDFAutomationMode))) {
                // All four automation keys get this title. In getOptions, three of them give the
                // no and yes options and the PDF automation mode key gives the PDF path options.
                title = context.getString(R.string.GeneralAutomation);
            }

            // Text objects
            if (optionKey.equals("textDataSource")) {
                // Text keys each map to their own title resource.
                title = resources.getString(R.string.LIST_Title_TextDataSource);
            }

            if (optionKey.equals("textRotation")) {
                title = resources.getString(R.string.LIST_Title_TextRotation);
            }

            if (optionKey.equals("textFontFamily")) {
                title = resources.getString(R.string.LIST_Title_TextFontFamily);
            }

            if (optionKey.equals("textVisibility")) {
                title = resources.getString(R.string.LIST_Title_TextVisibility);
            }

            if (optionKey.equals("textAutoScale")) {
                title = resources.getString(R.string.LIST_Title_TextAutoScale);
            }

            if (optionKey.equals("textFontType")) {
                title = resources.getString(R.string.LIST_Title_TextFontType);
            }

            // Paragraph objects
            if (optionKey.equals("paragraphDataSource")) {
                // Paragraph keys reuse the text titles for data source, rotation, font family,
                // visibility, auto scale and font type.
                title = resources.getString(R.string.LIST_Title_TextDataSource);
            }

            if (optionKey.equals("paragraphRotation")) {
                title = resources.getString(R.string.LIST_Title_TextRotation);
            }

            if (optionKey.equals("paragraphFontFamily")) {
                title = resources.getString(R.string.LIST_Title_TextFontFamily);
            }

            if (optionKey.equals("paragraphVisibility")) {
                title = resources.getString(R.string.LIST_Title_TextVisibility);
            }

            if (optionKey.equals("paragraphAutoScale")) {
                title = resources.getString(R.string.LIST_Title_TextAutoScale);
            }

            if (optionKey.equals("paragraphFontType")) {
                title = resources.getString(R.string.LIST_Title_TextFontType);
            }

            if (optionKey.equals("paragraphHorAllig")) {
                // The two alignment keys have their own titles from the paragraph activity
                // resources.
                title = resources.getString(R.string.ACTIVITY_AFPPA_HorizontalAlligment);
            }

            if (optionKey.equals("paragraphVerAllig")) {
                title = resources.getString(R.string.ACTIVITY_AFPPA_VerticalAlligment);
            }

            // Lines
            if (optionKey.equals("lineOrientation")) {
                // Line keys have separate titles for orientation and visibility.
                title = resources.getString(R.string.LIST_Title_LineOrientation);
            }

            if (optionKey.equals("lineVisibility")) {
                title = resources.getString(R.string.LIST_Title_LineVisibility);
            }

            // Pictures
            if (optionKey.equals("pictureRotation")) {
                // Picture, rectangle and ellipse keys follow the same pattern: a rotation title
                // and a visibility title each.
                title = resources.getString(R.string.LIST_Title_PictureRotation);
            }

            if (optionKey.equals("pictureVisibility")) {
                title = resources.getString(R.string.LIST_Title_PictureVisibility);
            }

            // Rectangles
            if (optionKey.equals("rectangleRotation")) {
                title = resources.getString(R.string.LIST_Title_RectangleRotation);
            }

            if (optionKey.equals("rectangleVisibility")) {
                title = resources.getString(R.string.LIST_Title_RectangleVisibility);
            }

            // Ellipses
            if (optionKey.equals("ellipseRotation")) {
                title = resources.getString(R.string.LIST_Title_EllipseRotation);
            }

            if (optionKey.equals("ellipseVisibility")) {
                title = resources.getString(R.string.LIST_Title_EllipseVisibility);
            }

            // Codabar barcodes
            if (optionKey.equals("codabarPrefix")) {
                // Prefix and suffix have separate titles, though getOptions gives both the same
                // codabar list.
                title = resources.getString(R.string.LIST_Title_BarcodeCodabarPrefix);
            }

            if (optionKey.equals("codabarSuffix")) {
                title = resources.getString(R.string.LIST_Title_BarcodeCodabarSuffix);
            }

            if (optionKey.equals("codabarSmallBar")) {
                // The small and big bar titles are general strings shared by the codabar, ITF14
                // and plain barcode keys.
                title = resources.getString(R.string.GeneralSmallBar);
            }

            if (optionKey.equals("codabarBigBar")) {
                title = resources.getString(R.string.GeneralBigBar);
            }

            // ITF14 barcodes
            if (optionKey.equals("itf14BarType")) {
                title = resources.getString(R.string.LIST_Title_BarcodeITF14BarType);
            }

            if (optionKey.equals("itf14SmallBar")) {
                title = resources.getString(R.string.GeneralSmallBar);
            }

            if (optionKey.equals("itf14BigBar")) {
                title = resources.getString(R.string.GeneralBigBar);
            }

            if (optionKey.equals("GS1128Multiplicity")) {
                // GS1-128 multiplicity and barcode multiplicity share the multiplicity title and
                // the digit list.
                title = resources.getString(R.string.ACTIVITY_AFPB_BarcodeMultiplicity);
            }

            if (optionKey.equals("barcodeFamily")) {
                title = resources.getString(R.string.LIST_Title_BarcodeFamily);
            }

            if (optionKey.equals("barcodeSmallBar")) {
                title = resources.getString(R.string.GeneralSmallBar);
            }

            if (optionKey.equals("barcodeBigBar")) {
                title = resources.getString(R.string.GeneralBigBar);
            }

            if (optionKey.equals("barcodeMultiplicity")) {
                title = resources.getString(R.string.ACTIVITY_AFPB_BarcodeMultiplicity);
            }

            // QR codes
            if (optionKey.equals("barcodeQRDataSource")) {
                // The QR, datamatrix and PDF417 data source keys each reuse the barcode data
                // source title.
                title = resources.getString(R.string.LIST_Title_BarcodeDataSource);
            }

            if (optionKey.equals("barcodeQRCodeModel")) {
                title = resources.getString(R.string.LIST_Title_QRModel);
            }

            if (optionKey.equals("barcodeQRCharset")) {
                title = resources.getString(R.string.LIST_Title_QRCharset);
            }

            if (optionKey.equals("barcodeQRMask")) {
                title = resources.getString(R.string.LIST_Title_QRMask);
            }

            if (optionKey.equals("barcodeQRErrors")) {
                title = resources.getString(R.string.LIST_Title_QRErrors);
            }

            if (optionKey.equals("QRVisibility")) {
                title = resources.getString(R.string.LIST_Title_TextVisibility);
            }

            if (optionKey.equals("buyRibbonType")) {
                // The ribbon type title for buying ribbons. getOptions gives this key the ribbon
                // material list.
                title = resources.getString(R.string.GeneralRibbonType);
            }

            // Datamatrix codes
            if (optionKey.equals("barcodeDatamatrixDataSource")) {
                title = resources.getString(R.string.LIST_Title_BarcodeDataSource);
            }

            if (optionKey.equals("barcodeDatamatrixCharset")) {
                title = resources.getString(R.string.LIST_Title_DatamatrixCharset);
            }

            if (optionKey.equals("barcodeDatamatrixErrors")) {
                title = resources.getString(R.string.LIST_Title_DatamatrixErrors);
            }

            if (optionKey.equals("datamatrixVisibility")) {
                title = resources.getString(R.string.LIST_Title_TextVisibility);
            }

            // PDF417 codes
            if (optionKey.equals("barcodePDF417DataSource")) {
                title = resources.getString(R.string.LIST_Title_BarcodeDataSource);
            }

            if (optionKey.equals("barcodePDF417Style")) {
                title = resources.getString(R.string.LIST_Title_PDF417Style);
            }

            if (optionKey.equals("barcodePDF417Errors")) {
                title = resources.getString(R.string.LIST_Title_PDF417Errors);
            }

            if (optionKey.equals("PDF417Visibility")) {
                title = resources.getString(R.string.LIST_Title_TextVisibility);
            }

            // Application configuration
            if (optionKey.equals("printMethodMode")) {
                // Application configuration keys take their titles from the configuration activity
                // resources, apart from print method and storage mode, which have list titles.
                title = resources.getString(R.string.LIST_Title_PrintMethod);
            }

            if (optionKey.equals("configFontsMode")) {
                title = resources.getString(R.string.ACTIVITY_ACA_TxtFonts);
            }

            if (optionKey.equals("configStorageMode")) {
                title = resources.getString(R.string.LIST_Title_StorageMode);
            }

            if (optionKey.equals("opticalPerformance")) {
                title = resources.getString(R.string.ACTIVITY_ACA_OpticalPerformance);
            }

            if (optionKey.equals("configEncryption")) {
                title = resources.getString(R.string.ACTIVITY_ACA_Privacy);
            }

            if (optionKey.equals("configBtPrinterStatus")) {
                title = resources.getString(R.string.ACTIVITY_ACA_TXTBluetoothStatus);
            }

            if (optionKey.equals("configFeedButton")) {
                title = resources.getString(R.string.ACTIVITY_ACA_BTN_Feed);
            }

            // Printer configuration
            if (optionKey.equals("printerRibbon")) {
                // Printer settings keys. Speed and temperature take their titles from the printer
                // activity labels.
                title = resources.getString(R.string.ACTIVITY_APP_TXTRibbon);
            }

            if (optionKey.equals("printerSpeed")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTSpeed);
            }

            if (optionKey.equals("printerTemperature")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTContrast);
            }

            if (optionKey.equals("printerPeripheral")) {
                title = resources.getString(R.string.LIST_Title_PrinterPeripheral);
            }

            if (optionKey.equals("printerCompany")) {
                title = resources.getString(R.string.LIST_Title_PrinterCompany);
            }

            if (optionKey.equals("printerModel") ||
                    optionKey.equals("homePrinter")) {
                // homePrinter shares the printer model title and, in getOptions, the same
                // printerInfo list.
                title = resources.getString(R.string.LIST_Title_PrinterModel);
            }

            if (optionKey.equals("printerCommunication")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTCommunication);
            }

            if (optionKey.equals("listPrinters") ||
                    optionKey.equals("selectTemplatesPrinter") ||
                    optionKey.equals("formOnlineReprint") ||
                    optionKey.equals("selectDocumentsPrinter")) {
                // The four keys that pick an installed printer all get the general printer title.
                title = resources.getString(R.string.GeneralPrinter);
            }

            if (optionKey.equals("selectDocumentType")) {
                title = resources.getString(R.string.ACTIVITY_APD_SelectedDocument);
            }

            if (optionKey.equals("cutterMode")) {
                title = resources.getString(R.string.LIST_Title_CutterMode);
            }

            if (optionKey.equals("cutterDblCut")) {
                title = resources.getString(R.string.LIST_Title_CutterDblCut);
            }

            if (optionKey.equals("dispenserMode")) {
                title = resources.getString(R.string.LIST_Title_DispenserMode);
            }

            if (optionKey.equals("applicatorMode")) {
                title = resources.getString(R.string.ACTIVITY_APA_ApplicatorMode);
            }

            // Peripherals inserted in a printer
            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralApplicator))) {
                // The key joins the literal prefix to the localized applicator name, which is the
                // same string getPeripherals lists. A key built from a chosen peripheral therefore
                // matches one of these three tests.
                title = resources.getString(R.string.ACTIVITY_APP_TXTPeripheral);
            }

            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralDispenser))) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTPeripheral);
            }

            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralCutter))) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTPeripheral);
            }

            // Document design
            if (optionKey.equals("Shared_DesignDocumentUpdate")) {
                // Document design keys start here. The update key gets the label update title.
                title = resources.getString(R.string.ACTIVITY_ALP_TXTUpdateLabel);
            }

            // Five keys, one of them a resource string, share the label type title and the label
            // type list.
            if (optionKey.equals("Shared_DesignDocumentType") ||
                    optionKey.equals("Shared_DesignDocumentTypeFull") ||
                    optionKey.equals("buyLabelsLabeltype") ||
                    optionKey.equals("selectDocumentsLabelType") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFLabelType))) {
                title = resources.getString(R.string.LIST_Title_LabelType);
            }

            if (optionKey.equals("Shared_DesignDocumentRotation") ||
                    optionKey.equals("Shared_DesignDocumentRotationFull") ||
                    optionKey.equals("selectDocumentsLabelRotation") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFRotation))) {
                // The design and document rotation keys share the general rotation title.
                title  = resources.getString(R.string.GeneralRotation);
            }

            if (optionKey.equals("designRibbonType")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTRibbon);
            }

            // The field picker title. getOptions fills the list from the document through
            // getFieldNames.
            if (optionKey.equals("pickField")) {
                title = resources.getString(R.string.LIST_Title_FieldPicker);
            }

            // The key here is the sample labels button text itself, and the title is the same
            // string.
            if (optionKey.equals(
                    resources.getString(R.string.ACTIVITY_ACL_Button_SampleLabels))) {
                title = resources.getString(R.string.ACTIVITY_ACL_Button_SampleLabels);
            }

            if (optionKey.equals("selectDocumentsLabelScale") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFScale))) {
                // The document scale keys reuse the text auto scale title.
                title = resources.getString(R.string.ACTIVITY_AFPT_TextAutoScale);
            }

            // Date and time formats
            if (optionKey.equals("variableDateTime") || optionKey.equals("variableDateTimeBarcode") ||
                    optionKey.equals("variableDateTimeBarcodeITF14") || optionKey.equals("variableDateTimeBarcodeCodabar") ||
                    optionKey.equals("variableDateTimeIA1") || optionKey.equals("variableDateTimeIA2") ||
                    optionKey.equals("variableDateTimeIA3") || optionKey.equals("variableDateTimeIA4") ||
                    optionKey.equals("variableDateTimeIA5")) {
                // Every date-time key, for texts, linear barcodes and GS1 identifiers, shares one
                // title. The next test adds the two-dimensional code keys with the same title.
                title = resources.getString(R.string.LIST_Title_VariableDateTime);
            }

            if (optionKey.equals("variableDateTimeQR") || optionKey.equals("variableDateTimeDatamatrix") ||
                    optionKey.equals("variableDateTimePDF417")) {
                title = resources.getString(R.string.LIST_Title_VariableDateTime);
            }

            if (optionKey.equals("variableCounterDirection")) {
                title = resources.getString(R.string.LIST_Title_VariableCounterDirection);
            }

            if (optionKey.equals("variableCounterRefillment")) {
                title = resources.getString(R.string.LIST_Title_VariableCounterRefillment);
            }

            if (optionKey.equals("GS1FieldLink1") || optionKey.equals("GS1FieldLink2") ||
                    optionKey.equals("GS1FieldLink3") || optionKey.equals("GS1FieldLink4") ||
                    optionKey.equals("GS1FieldLink5")) {
                // GS1 field link keys get a different title resource from the variable field link
                // keys below.
                title = resources.getString(R.string.LIST_Title_FieldLinkSelection);
            }

            if (optionKey.equals("variableFieldLink1") || optionKey.equals("variableFieldLink2") ||
                    optionKey.equals("variableFieldLink3") || optionKey.equals("variableFieldLink4") ||
                    optionKey.equals("variableFieldLink5")) {
                title = resources.getString(R.string.LIST_Title_VariableFieldLinkSelection);
            }

            if (optionKey.equals("variableFieldTrim1") ||
                    optionKey.equals("variableFieldTrim2") || optionKey.equals("variableFieldTrim3") ||
                    optionKey.equals("variableFieldTrim4") || optionKey.equals("variableFieldTrim5")) {
                title = resources.getString(R.string.LIST_Title_FieldLinkTrim);
            }

            // Database variables
            if (optionKey.equals("variableDatabaseTable")) {
                // The database variable keys each map to one title, for table, column and default
                // value.
                title = resources.getString(R.string.LIST_Title_DatabaseTable);
            }

            if (optionKey.equals("variableDatabaseColumn")) {
                title = resources.getString(R.string.LIST_Title_DatabaseColumn);
            }

            if (optionKey.equals("variableDatabaseDefault")) {
                title = resources.getString(R.string.LIST_Title_DatabaseValue);
            }

            // Check digit module and check digit field have their own titles.
            if (optionKey.equals("variableCDModule")) {
                title = resources.getString(R.string.LIST_Title_CheckDigitModule);
            }

            if (optionKey.equals("variableCDField")) {
                title = resources.getString(R.string.LIST_Title_CheckDigitField);
            }

            // List variables
            if (optionKey.equals("textLists") || optionKey.equals("QRTextLists") ||
                    optionKey.equals("datamatrixTextLists") || optionKey.equals("PDF417TextLists") ||
                    optionKey.equals("paragraphLists")) {
                // All five list variable keys share one title.
                title = resources.getString(R.string.LIST_Title_VariableListSelection);
            }

            // Printing from the databases
            if (optionKey.equals("printProducts")) {
                // The print keys use the table names themselves as titles.
                title = resources.getString(R.string.LIST_Values_DatabaseTableProducts);
            }

            if (optionKey.equals("printCustomers")) {
                title = resources.getString(R.string.LIST_Values_DatabaseTableCustomers);
            }

            if (optionKey.equals("printProviders")) {
                title = resources.getString(R.string.LIST_Values_DatabaseTableProviders);
            }

            // The title of a print list is its name
            if (optionKey.equals("printList")) {
                // For a print list, the title is the list name passed as source name. It stays
                // null when no source name was given.
                title = this.sourceName;
            }

            // Support requests
            if (optionKey.equals("supportReason")) {
                title = resources.getString(R.string.ACTIVITY_ASP_TXTReason);
            }

            // All four support detail keys share the details title.
            if (optionKey.equals("supportDetailsPurchases") || optionKey.equals("supportDetailsEdition") ||
                    optionKey.equals("supportDetailsMalfunction") || optionKey.equals("supportDetailsConfiguration")) {
                title = resources.getString(R.string.ACTIVITY_ASP_TXTDetails);
            }

            if (optionKey.equals("supportPrinterCompany")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTPrinterCompany);
            }

            if (optionKey.equals("supportPrinterModel")) {
                title = resources.getString(R.string.ACTIVITY_APP_TXTPrinterModel);
            }

        } catch (Exception e) {
            // Reports with code GeneralB. getOptions uses the same code, so a report alone does
            // not tell the two apart.
            ErrorLogger.logError(
                    e,
                    errorReporter,
                    context.getString(R.string.zClassNameSelectorOptionsLists),
                    context.getString(R.string.GeneralB)
            );
        }
        // null when no test matched, or when an exception was thrown before any title was set.
        return title;
    }

    /**
     * Get the check digit modules
     * @return list of options
     */
    public final ArrayList<String> getCheckDigitModules() {
        // Three modules, appended to checkDigitValues without clearing it.
        checkDigitValues.add(resources.getString(R.string.LIST_Values_CheckDigitMOD0));
        checkDigitValues.add(resources.getString(R.string.LIST_Values_CheckDigitMOD43));
        checkDigitValues.add(resources.getString(R.string.LIST_Values_CheckDigitMOD103));
        return checkDigitValues;
    }

    /**
     * Get the digits from 0 to 9
     * @return a list of digits
     */
    public final ArrayList<String> getDigits() {
        // Clears and refills sharedList with the ten single digits 0 to 9, in ascending order.
        sharedList.clear();
        sharedList.add("0");
        sharedList.add("1");
        sharedList.add("2");
        sharedList.add("3");
        sharedList.add("4");
        sharedList.add("5");
        sharedList.add("6");
        sharedList.add("7");
        sharedList.add("8");
        sharedList.add("9");
        return sharedList;
    }

    /**
     * Get the options of the optical performance setting
     * @return a list of options related to the optical settings
     */
    public final ArrayList<String> getOpticalLevels() {
        // Two entries in sharedList: optical first, then performance.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_Values_OpticalLevelOptical));
        sharedList.add(resources.getString(R.string.LIST_Values_OpticalLevelPerformance));
        return sharedList;
    }

    /**
     * Get the list of options for the option key. Errors are reported and the list resolved so
     * far is returned.
     * @return the list of options
     */
    public ArrayList<String> getOptions() {
        // All tests are independent, so a key matching two of them ends with the later list.
        // options starts as an empty field list, so an unknown key returns an empty list, or
        // whatever an earlier call on this object stored. A thrown exception is reported with code
        // GeneralB, and options as last assigned is returned.
        try {
            if (optionKey.equals("GS1IA1") ||
                    optionKey.equals("GS1IA2") || optionKey.equals("GS1IA3") ||
                    optionKey.equals("GS1IA4") || optionKey.equals("GS1IA5") ||
                    optionKey.equals("GS1IA6")) {
                // The six identifier keys each get a new list of identifiers, not shared with
                // other keys.
                options = getGs1ApplicationIds();
            }

            if (optionKey.equals("GS1IA1VarType") ||
                    optionKey.equals("GS1IA2VarType") || optionKey.equals("GS1IA3VarType") ||
                    optionKey.equals("GS1IA4VarType") || optionKey.equals("GS1IA5VarType") ||
                    optionKey.equals("GS1IA6VarType")) {
                // The GS1 variable type keys get five data source types.
                options = getGs1VariableTypes();
            }

            // Barcode data sources
            if (optionKey.equals("barcodeDataSource") ||
                    optionKey.equals("barcodeITF14DataSource") || optionKey.equals("barcodeCodabarDataSource") ||
                    optionKey.equals("barcodeGS1128IADataSource")) {
                // Linear barcode data sources get seven types, without date offset, check digit
                // and list.
                options = getVariableTypeSources();
            }

            // Rotations
            if (optionKey.equals("textRotation") ||
                    optionKey.equals("barcodeRotation") || optionKey.equals("barcodeITF14Rotation") ||
                    optionKey.equals("barcodeCodabarRotation") || optionKey.equals("barcodeGS1128Rotation") ||
                    optionKey.equals("barcodeQRRotation") || optionKey.equals("barcodeDatamatrixRotation") ||
                    optionKey.equals("barcodePDF417Rotation") || optionKey.equals("paragraphRotation") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFRotation))) {
                // Text, paragraph, barcode and PDF automation rotations all get the four-step
                // list. The next test adds picture and document rotation.
                options = getTextRotations();
            }

            if (optionKey.equals("pictureRotation") ||
                    optionKey.equals("selectDocumentsLabelRotation")) {
                options = getTextRotations();
            }

            // Visibility
            if (optionKey.equals("textVisibility") ||
                    optionKey.equals("barcodeVisibility") || optionKey.equals("barcodeTextVisible") ||
                    optionKey.equals("barcodeShowDigit") || optionKey.equals("barcodeITF14TextVisible") ||
                    optionKey.equals("barcodeCodabarTextVisible") || optionKey.equals("barcodeITF14Visibility") ||
                    optionKey.equals("barcodeCodabarVisibility") || optionKey.equals("barcodeITF14ShowDigit") ||
                    optionKey.equals("barcodeCodabarShowDigit") || optionKey.equals("barcodeGS1128Visibility") ||
                    optionKey.equals("barcodeGS1128TextVisible") || optionKey.equals("QRVisibility") ||
                    optionKey.equals("datamatrixVisibility") || optionKey.equals("PDF417Visibility")) {
                // Every visibility-like key, including show-digit and text-visible keys, gets the
                // no and yes visibility options.
                options = getVisibilityOptions();
            }

            if (optionKey.equals("lineVisibility") || optionKey.equals("ellipseVisibility") ||
                    optionKey.equals("pictureVisibility") || optionKey.equals("rectangleVisibility")) {
                options = getVisibilityOptions();
            }

            if (optionKey.equals("lineOrientation")) {
                options = getLineOrientations();
            }

            if (optionKey.equals("ellipseRotation") ||
                    optionKey.equals("rectangleRotation")) {
                // Ellipses and rectangles get only the 0 and 90 rotations.
                options = getShapeRotations();
            }

            // Automation options
            if (optionKey.equals(context.getString(R.string.zPKAutomation)) ||
                    optionKey.equals(context.getString(R.string.zPKAutomationPDF)) ||
                    optionKey.equals(context.getString(R.string.zPKAutomationBackground))) {
                // The three automation keys get no and yes from sharedList.
                options = getAutomationOptions();
            }

            if (optionKey.equals(context.getString(R.string.zDBConfigPDFAutomationMode))) {
                // The PDF automation mode key gets folder and picture path, not no and yes.
                options = getPdfPaths();
            }

            // Text objects
            if (optionKey.equals("textDataSource")) {
                // Texts get all ten data source types. Paragraphs get five through
                // getDataSourceTypes below.
                options = getDataSources();
            }

            if (optionKey.equals("textFontFamily")) {
                // getFontFamilies returns null on failure, and options is then null.
                options = getFontFamilies();
            }

            if (optionKey.equals("textFontType")) {
                // The styles depend on the source name holding the selected font family. A null
                // source name makes getFontStyles throw, which the catch here reports.
                options = getFontStyles();
            }

            if (optionKey.equals("textAutoScale")) {
                options = getAutoScaleOptions();
            }

            // Paragraph objects
            if (optionKey.equals("paragraphDataSource")) {
                // Paragraph data sources come from sharedList: direct value, field link, database,
                // read-and-print and list.
                options = getDataSourceTypes();
            }

            if (optionKey.equals("paragraphFontFamily")) {
                options = getFontFamilies();
            }

            if (optionKey.equals("paragraphFontType")) {
                options = getFontStyles();
            }

            if (optionKey.equals("paragraphAutoScale")) {
                options = getAutoScaleOptions();
            }

            if (optionKey.equals("paragraphHorAllig")) {
                // The horizontal alignment key gets the single none option.
                options = getNoneOption();
            }

            if (optionKey.equals("paragraphVerAllig")) {
                // The vertical alignment key gets the no and yes visibility options.
                options = getVisibilityOptions();
            }

            if (optionKey.equals("paragraphVisibility")) {
                options = getVisibilityOptions();
            }

            // Barcodes
            if (optionKey.equals("barcodeFamily")) {
                // Seven barcode families, from EAN13 to Code39 extended.
                options = getBarcodeFamilies();
            }

            if (optionKey.equals("barcodeSmallBar")) {
                // Narrow bar sizes 1 to 9 and wide bar sizes 2 to 18 are shared by the plain
                // barcode, ITF14 and codabar keys.
                options = getSmallBarSizes();
            }

            if (optionKey.equals("barcodeBigBar")) {
                options = getBigBarSizes();
            }

            if (optionKey.equals("barcodeMultiplicity")) {
                // Both multiplicity keys get the digits 0 to 9 from sharedList.
                options = getDigits();
            }

            if (optionKey.equals("GS1128Multiplicity")) {
                options = getDigits();
            }

            // ITF14 barcodes
            if (optionKey.equals("itf14BarType")) {
                options = getItf14BarTypes();
            }

            if (optionKey.equals("itf14SmallBar")) {
                options = getSmallBarSizes();
            }

            if (optionKey.equals("itf14BigBar")) {
                options = getBigBarSizes();
            }

            // Codabar barcodes, prefixes and suffixes share the same list
            if (optionKey.equals("codabarPrefix")) {
                // Prefix and suffix get the same field list. Only one key is used per object, so
                // the four entries are appended once.
                options = getCodabarPrefixes();
            }

            if (optionKey.equals("codabarSuffix")) {
                options = getCodabarPrefixes();
            }

            if (optionKey.equals("codabarSmallBar")) {
                options = getSmallBarSizes();
            }

            if (optionKey.equals("codabarBigBar")) {
                options = getBigBarSizes();
            }

            if (optionKey.equals("buyRibbonType")) {
                // Buying ribbons gives material options from sharedList, ending with a don't-know
                // entry.
                options = getRibbonTypeOptions();
            }

            // QR codes
            if (optionKey.equals("barcodeQRDataSource")) {
                // QR, datamatrix and PDF417 data sources get nine types, without date offset.
                options = getVariableTypesAll();
            }

            if (optionKey.equals("barcodeQRCodeModel")) {
                options = getQrModels();
            }

            if (optionKey.equals("barcodeQRCharset")) {
                options = getQrCharsets();
            }

            if (optionKey.equals("barcodeQRMask")) {
                options = getQrMasks();
            }

            if (optionKey.equals("barcodeQRErrors")) {
                options = getQrErrorLevels();
            }

            // Datamatrix codes
            if (optionKey.equals("barcodeDatamatrixDataSource")) {
                options = getVariableTypesAll();
            }

            if (optionKey.equals("barcodeDatamatrixCharset")) {
                options = getDatamatrixCharsets();
            }

            if (optionKey.equals("barcodeDatamatrixErrors")) {
                options = getDatamatrixErrors();
            }

            // PDF417 codes
            if (optionKey.equals("barcodePDF417DataSource")) {
                options = getVariableTypesAll();
            }

            if (optionKey.equals("barcodePDF417Style")) {
                options = getPdf417Styles();
            }

            if (optionKey.equals("barcodePDF417Errors")) {
                options = getPdf417ErrorLevels();
            }

            // Application configuration
            if (optionKey.equals("configFontsMode")) {
                // Configuration keys follow, each mapped to its own getter.
                options = getFontsOptions();
            }

            if (optionKey.equals("configStorageMode")) {
                options = getStorageModes();
            }

            if (optionKey.equals("printMethodMode")) {
                options = getPrintMethods();
            }

            if (optionKey.equals("opticalPerformance")) {
                options = getOpticalLevels();
            }

            if (optionKey.equals("configEncryption")) {
                options = getPrivacyOptions();
            }

            if (optionKey.equals("configBtPrinterStatus")) {
                options = getBtStatusOptions();
            }

            if (optionKey.equals("configFeedButton")) {
                options = getFeedOptions();
            }

            // Document design
            if (optionKey.equals("Shared_DesignDocumentUpdate")) {
                // Label update offers no and yes from sharedList.
                options = getUpdateOptions();
            }

            if (optionKey.equals("Shared_DesignDocumentType") ||
                    optionKey.equals("Shared_DesignDocumentTypeFull") ||
                    optionKey.equals("buyLabelsLabeltype") ||
                    optionKey.equals("selectDocumentsLabelType") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFLabelType))) {
                // The five label type keys share the six-entry label type list.
                options = getLabelTypes();
            }

            if (optionKey.equals("Shared_DesignDocumentRotation") ||
                    optionKey.equals("Shared_DesignDocumentRotationFull") ||
                    optionKey.equals("Shared_DesignDocumentRotationFull")) {
                // The design rotation keys get the two label rotations, 0 and 180.
                options = getLabelRotations();
            }

            if (optionKey.equals("pickField")) {
                // Field picking also fills valueLabels as a side effect, with values aligned to
                // the returned names.
                options = getFieldNames();
            }

            if (optionKey.equals(
                    resources.getString(R.string.ACTIVITY_ACL_Button_SampleLabels))) {
                // The sample labels button key gets the five sample label names.
                options = getSampleLabels();
            }

            if (optionKey.equals("selectDocumentsLabelScale") ||
                    optionKey.equals(context.getString(R.string.zAutomationPDFScale))) {
                // The document scale keys get adjust-scale and expand.
                options = getScaleOptions();
            }

            // Printers
            if (optionKey.equals("printerRibbonType") || optionKey.equals("designRibbonType")) {
                // The printer and design ribbon keys get direct thermal and thermal transfer.
                options = getRibbonTypes();
            }

            if (optionKey.equals("listPrinters") ||
                    optionKey.equals("selectTemplatesPrinter") ||
                    optionKey.equals("formOnlineReprint") ||
                    optionKey.equals("selectDocumentsPrinter")) {
                // Printer picking lists the installed printer names, without "-" entries.
                options = getInstalledPrinters();
            }

            if (optionKey.equals("selectDocumentType")) {
                // The document type key gets PDF and image.
                options = getDocumentTypes();
            }

            if (optionKey.equals("printerRibbon")) {
                options = getRibbonModes();
            }

            if (optionKey.equals("printerPeripheral")) {
                options = getPeripherals();
            }

            if (optionKey.equals("printerCompany") ||
                    optionKey.equals("supportPrinterCompany")) {
                // Needs printerInfo, which only exists when printer settings were given to the
                // constructor.
                options = printerInfo.getBrandNames();
            }

            if (optionKey.equals("printerModel") ||
                    optionKey.equals("supportPrinterModel") ||
                    optionKey.equals("homePrinter")) {
                // Model, support model and homePrinter keys take the list from
                // printerInfo.getLanguages.
                options = printerInfo.getLanguages();
            }

            if (optionKey.equals("printerSpeed")) {
                // Speed takes the printerInfo sizes, and temperature, in the next test, takes the
                // printerInfo types.
                options = printerInfo.getSizes();
            }

            if (optionKey.equals("printerTemperature")) {
                options = printerInfo.getTypes();
            }

            if (optionKey.equals("printerCommunication")) {
                // Communication ports come from sharedList: ethernet, Bluetooth, USB and Android
                // manager.
                options = getPrinterPorts();
            }

            // Peripherals inserted in a printer
            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralApplicator))) {
                // Each peripheral key lists the names stored in the matching peripheral database.
                options = getApplicatorNames();
            }

            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralDispenser))) {
                options = getDispenserNames();
            }

            if (optionKey.equals("insertPeripheralInPrinter"
                    + resources.getString(R.string.LIST_Values_PrinterPeripheralCutter))) {
                options = getCutterNames();
            }

            // Peripheral mode keys start here. Each gets a fixed field list.
            if (optionKey.equals("cutterMode")) {
                options = getCutterModes();
            }

            if (optionKey.equals("cutterDblCut")) {
                options = getCutterDblCutOptions();
            }

            if (optionKey.equals("dispenserMode")) {
                options = getDispenserModes();
            }

            if (optionKey.equals("applicatorMode")) {
                options = getApplicatorModes();
            }

            // Date and time formats
            if (optionKey.equals("variableDateTime") ||
                    optionKey.equals("variableDateTimeBarcode") ||
                    optionKey.equals("variableDateTimeBarcodeITF14") ||
                    optionKey.equals("variableDateTimeBarcodeCodabar") ||
                    optionKey.equals("variableDateTimeIA1") ||
                    optionKey.equals("variableDateTimeIA2") ||
                    optionKey.equals("variableDateTimeIA3") ||
                    optionKey.equals("variableDateTimeIA4") ||
                    optionKey.equals("variableDateTimeIA5")) {
                // The linear barcode and GS1 date-time keys get the nineteen formats.
                options = getDateTimeFormats();
            }

            if (optionKey.equals("variableDateTimeQR") ||
                    optionKey.equals("variableDateTimeDatamatrix") ||
                    optionKey.equals("variableDateTimePDF417")) {
                // The two-dimensional code date-time keys get the same nineteen formats.
                options = getDateTimeFormats();
            }

            if (optionKey.equals("variableCounterDirection")) {
                // Counter keys get increment and decrement, and yes and no for refillment.
                options = getCounterDirections();
            }

            if (optionKey.equals("variableCounterRefillment")) {
                options = getCounterRefillments();
            }

            // Field links
            if (optionKey.equals("GS1FieldLink1") ||
                    optionKey.equals("GS1FieldLink2") || optionKey.equals("GS1FieldLink3") ||
                    optionKey.equals("GS1FieldLink4") || optionKey.equals("GS1FieldLink5")) {
                // GS1 and variable field links both list the names from the field link resolver.
                options = getTableNames();
            }

            if (optionKey.equals("variableFieldLink1") ||
                    optionKey.equals("variableFieldLink2") || optionKey.equals("variableFieldLink3") ||
                    optionKey.equals("variableFieldLink4") || optionKey.equals("variableFieldLink5")) {
                options = getTableNames();
            }

            if (optionKey.equals("variableFieldTrim1") ||
                    optionKey.equals("variableFieldTrim2") || optionKey.equals("variableFieldTrim3") ||
                    optionKey.equals("variableFieldTrim4") || optionKey.equals("variableFieldTrim5")) {
                // The five trim keys get the four trim options.
                options = getFieldTrimOptions();
            }

            // Database variables
            if (optionKey.equals("variableDatabaseTable")) {
                // The three database keys depend on dbSources, so each needs a source name given
                // to the constructor.
                options = getDatabaseTables();
            }

            if (optionKey.equals("variableDatabaseColumn")) {
                options = getDatabaseColumns();
            }

            if (optionKey.equals("variableDatabaseDefault")) {
                // May return null when reading the table fails.
                options = getDatabaseValues();
            }

            // Check digit variables
            if (optionKey.equals("variableCDModule")) {
                options = getCheckDigitModules();
            }

            if (optionKey.equals("variableCDField")) {
                // The check digit field picks from the same field link names.
                options = getTableNames();
            }

            // List variables
            if (optionKey.equals("textLists") || optionKey.equals("QRTextLists") ||
                    optionKey.equals("datamatrixTextLists") || optionKey.equals("PDF417TextLists") ||
                    optionKey.equals("paragraphLists")) {
                // The list variable keys get the names of the stored list files.
                options = getListOptions();
            }

            // Date offset variables
            if (optionKey.equals("variableDateOffsetFormat")) {
                // The date offset format reuses the date-time formats. The offset field gets day,
                // month and year.
                options = getDateTimeFormats();
            }

            if (optionKey.equals("variableDateOffsetField")) {
                options = getDateParts();
            }

            // Printing from the databases and lists
            if (optionKey.equals("printProducts")) {
                // Products, providers and customers each get a new name list from their helper.
                options = getProducts();
            }

            if (optionKey.equals("printProviders")) {
                options = getProviders();
            }

            if (optionKey.equals("printCustomers")) {
                options = getCustomers();
            }

            if (optionKey.equals("printList")) {
                // A print list reads the entries of the list file named by the source name.
                options = getPrintList();
            }

            // Support requests
            if (optionKey.equals("supportDetailsConfiguration")) {
                // Support detail keys each fill sharedList with their own detail options.
                options = getSupportConfigurationDetails();
            }

            if (optionKey.equals("supportDetailsPurchases")) {
                options = getSupportPurchaseDetails();
            }

            if (optionKey.equals("supportDetailsEdition")) {
                options = getSupportEditionDetails();
            }

            if (optionKey.equals("supportDetailsMalfunction")) {
                options = getSupportMalfunctionDetails();
            }

            if (optionKey.equals("supportReason")) {
                // The support reason key gets six reasons.
                options = getSupportReasons();
            }

            if (optionKey.equals(context.getString(R.string.zConfigReadAndPrintRelaunch))) {
                // The relaunch key gets the same no and yes options as automation.
                options = getAutomationOptions();
            }

        } catch (Exception e) {
            // Code GeneralB, the same code as in resolveTitle.
            ErrorLogger.logError(
                    e,
                    errorReporter,
                    context.getString(R.string.zClassNameSelectorOptionsLists),
                    context.getString(R.string.GeneralB)
            );
        }

        // options may be null here, when a database or font getter failed.
        return options;
    }

    /**
     * Error correction levels of the PDF417 barcode
     * @return list of error levels
     */
    public final ArrayList<String> getPdf417ErrorLevels() {
        // Nine levels in ascending order, appended to pdf417ErrorValues without clearing it.
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254));
        pdf417ErrorValues.add(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510));
        return pdf417ErrorValues;
    }

    /**
     * Styles of the PDF417 barcode
     * @return list of PDF417 styles
     */
    public final ArrayList<String> getPdf417Styles() {
        // Standard comes first, then truncated.
        pdf417StyleValues.add(resources.getString(R.string.LIST_Values_PDF417StyleStandard));
        pdf417StyleValues.add(resources.getString(R.string.LIST_Values_PDF417StyleTruncated));
        return pdf417StyleValues;
    }

    /**
     * Data sources of a paragraph
     * @return list of allowed data source
     */
    public final ArrayList<String> getDataSourceTypes() {
        // Clears sharedList, then adds five paragraph source types.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_Values_VariableTypeDirectValue));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableTypeFieldLink));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableTypeDatabase));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableTypeReadAndPrint));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableTypeList));
        return sharedList;
    }

    /**
     * A list holding only the 'none' option
     * @return the list of loaded options
     */
    public final ArrayList<String> getNoneOption() {
        // sharedList holds one entry, the localized none.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.GeneralNone));
        return sharedList;
    }

    /**
     * Print methods
     * @return list of print methods
     */
    public final ArrayList<String> getPrintMethods() {
        // Two print methods, appended to the field list.
        printMethodValues.add(resources.getString(R.string.LIST_Values_PrintMethodAndroid));
        printMethodValues.add(resources.getString(R.string.LIST_Values_PrintMethodWinCental));
        return printMethodValues;
    }

    /**
     * Ports that can be used to communicate with a printer
     * @return list of available printer ports
     */
    public final ArrayList<String> getPrinterPorts() {
        // Four ports in sharedList.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_Values_PrinterPortEthernet));
        sharedList.add(resources.getString(R.string.LIST_Values_PrinterPortBluetooth));
        sharedList.add(resources.getString(R.string.LIST_Values_PrinterPortUSB));
        sharedList.add(resources.getString(R.string.LIST_Values_PrinterPortAndroidManager));
        return sharedList;
    }

    /**
     * Peripherals that can be added to a printer
     * @return list of peripherals
     */
    public final ArrayList<String> getPeripherals() {
        // The first three names also form the peripheral keys that getOptions and resolveTitle
        // build. None comes last.
        peripheralValues.add(resources.getString(R.string.LIST_Values_PrinterPeripheralApplicator));
        peripheralValues.add(resources.getString(R.string.LIST_Values_PrinterPeripheralCutter));
        peripheralValues.add(resources.getString(R.string.LIST_Values_PrinterPeripheralDispenser));
        peripheralValues.add(resources.getString(R.string.LIST_Values_PrinterPeripheralNone));
        return peripheralValues;
    }

    /**
     * Ribbon modes of a printer
     * @return list of ribbon modes
     */
    public final ArrayList<String> getRibbonModes() {
        // Three ribbon modes: on, saving and off.
        printerRibbonValues.add(resources.getString(R.string.LIST_Values_PrinterRibbonON));
        printerRibbonValues.add(resources.getString(R.string.LIST_Values_PrinterRibbonSaving));
        printerRibbonValues.add(resources.getString(R.string.LIST_Values_PrinterRibbonOFF));
        return printerRibbonValues;
    }

    /**
     * Printing technologies: direct thermal and thermal transfer
     * @return list of ribbon types
     */
    public final ArrayList<String> getRibbonTypes() {
        // Direct thermal comes first, then thermal transfer.
        ribbonTypeValues.add(resources.getString(R.string.LIST_Values_Printer_RibbonTypeDirectThermal));
        ribbonTypeValues.add(resources.getString(R.string.LIST_Values_Printer_RibbonThermalTransfer));
        return ribbonTypeValues;
    }

    /**
     * Names of the installed printers, skipping "-" entries
     * @return list of available printers
     */
    public final ArrayList<String> getInstalledPrinters() {
        // Each access calls getPrinterNames again, including the loop bound, so the loop relies on
        // it giving the same list each time. Entries equal to "-" are left out.
        sharedList.clear();
        PrinterDatabase handler = new PrinterDatabase(context);

        for (int i = 0; i < handler.getPrinterNames().size(); i++) {
            if (!handler.getPrinterNames().get(i).equals("-"))
                sharedList.add(handler.getPrinterNames().get(i));
        }

        return sharedList;
    }

    /**
     * Data sources of QR, datamatrix and PDF417 codes
     * @return list of allowed variable types
     */
    public final ArrayList<String> getVariableTypesAll() {
        // Nine types, appended to variableTypeAllValues without clearing it.
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeDirectValue));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeInputForm));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateTime));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeCounter));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeFieldLink));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeDatabase));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeCheckDigit));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeReadAndPrint));
        variableTypeAllValues.add(resources.getString(R.string.LIST_Values_VariableTypeList));
        return variableTypeAllValues;
    }

    /**
     * Encryption options of the privacy setting
     * @return list of encryption options
     */
    public final ArrayList<String> getPrivacyOptions() {
        // Off comes first, then on.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_Values_PrivacyEncriptionOff));
        sharedList.add(resources.getString(R.string.LIST_Values_PrivacyEncriptionOn));
        return sharedList;
    }

    /**
     * Modes of an applicator
     * @return list of applicator modes
     */
    public final ArrayList<String> getApplicatorModes() {
        // Three modes: blow, stamp and roll.
        applicatorModeValues.add(resources.getString(R.string.LIST_Values_ApplicatorModeBlow));
        applicatorModeValues.add(resources.getString(R.string.LIST_Values_ApplicatorModeStamp));
        applicatorModeValues.add(resources.getString(R.string.LIST_Values_ApplicatorModeRoll));
        return applicatorModeValues;
    }

    /**
     * Product names from the products database
     * @return list of product names
     */
    public final ArrayList<String> getProducts() {
        // Returns the list from the helper directly, not sharedList.
        ProductsHelper handler = new ProductsHelper(context);
        return handler.getNames();
    }

    /**
     * Names of the applicators in the database, skipping "-" entries
     * @return list of applicators
     */
    public final ArrayList<String> getApplicatorNames() {
        // Same pattern as getInstalledPrinters: clear sharedList, then add every name except "-".
        sharedList.clear();
        ApplicatorsDatabase handler = new ApplicatorsDatabase(context);

        for (int i = 0; i < handler.getApplicatorNames().size(); i++) {
            if (!handler.getApplicatorNames().get(i).equals("-"))
                sharedList.add(handler.getApplicatorNames().get(i));
        }

        return sharedList;
    }

    /**
     * Provider names from the providers database
     * @return list of providers
     */
    public final ArrayList<String> getProviders() {
        // Returns the helper's list of all provider names.
        ProvidersDbHelper handler = new ProvidersDbHelper(context);
        return handler.getAllNames();
    }

    /**
     * Options of the PDF automation mode: folder or picture path
     * @return list of PDF automation modes
     */
    public final ArrayList<String> getPdfPaths() {
        // Folder comes first, then picture path.
        sharedList.clear();
        sharedList.add(context.getString(R.string.GeneralFolder));
        sharedList.add(context.getString(R.string.ACTIVITY_AFPP_PicturePath));
        return sharedList;
    }

    /**
     * Character sets of a QR code
     * @return list of available QR character set options
     */
    public final ArrayList<String> getQrCharsets() {
        // Four charset entries.
        qrCharsetValues.add(resources.getString(R.string.LIST_Values_QRChasrSetN));
        qrCharsetValues.add(resources.getString(R.string.LIST_Values_QRChasrSetA));
        qrCharsetValues.add(resources.getString(R.string.LIST_Values_QRChasrSet8));
        qrCharsetValues.add(resources.getString(R.string.LIST_Values_QRChasrSetK));
        return qrCharsetValues;
    }

    /**
     * Sizes from 2 to 18 for the wide bars of a barcode
     * @return list of sizes for the big bar
     */
    public final ArrayList<String> getBigBarSizes() {
        // Clears sharedList, then adds the 17 values 2 to 18 as strings, in ascending order.
        sharedList.clear();
        sharedList.add("2");
        sharedList.add("3");
        sharedList.add("4");
        sharedList.add("5");
        sharedList.add("6");
        sharedList.add("7");
        sharedList.add("8");
        sharedList.add("9");
        sharedList.add("10");
        sharedList.add("11");
        sharedList.add("12");
        sharedList.add("13");
        sharedList.add("14");
        sharedList.add("15");
        sharedList.add("16");
        sharedList.add("17");
        sharedList.add("18");
        return sharedList;
    }

    /**
     * Error correction levels of a QR code
     * @return list of error levels
     */
    public final ArrayList<String> getQrErrorLevels() {
        // Four levels L, M, Q and H, in that order.
        qrErrorValues.add(resources.getString(R.string.LIST_Values_QRErrorL));
        qrErrorValues.add(resources.getString(R.string.LIST_Values_QRErrorM));
        qrErrorValues.add(resources.getString(R.string.LIST_Values_QRErrorQ));
        qrErrorValues.add(resources.getString(R.string.LIST_Values_QRErrorH));
        return qrErrorValues;
    }

    /**
     * Data sources of linear barcodes
     * @return list of options for the different variable types
     */
    public final ArrayList<String> getVariableTypeSources() {
        // Seven types, appended to the field list.
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDirectValue));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeInputForm));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateTime));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeCounter));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeFieldLink));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeDatabase));
        variableTypeValues.add(resources.getString(R.string.LIST_Values_VariableTypeReadAndPrint));
        return variableTypeValues;
    }

    /**
     * Masks of a QR code
     * @return list of masks
     */
    public final ArrayList<String> getQrMasks() {
        // Auto first, then masks 0 to 7, then off: ten entries.
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMaskAuto));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask0));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask1));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask2));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask3));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask4));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask5));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask6));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMask7));
        qrMaskValues.add(resources.getString(R.string.LIST_Values_QRMaskOff));
        return qrMaskValues;
    }

    /**
     * Get the list of barcode families
     * @return list of barcode families
     */
    public final ArrayList<String> getBarcodeFamilies() {
        // Seven families.
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyCode39));
        barcodeFamilyValues.add(resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended));
        return barcodeFamilyValues;
    }

    /**
     * Get the QR code models
     * @return list of qr code models
     */
    public final ArrayList<String> getQrModels() {
        // Model 1 comes first, then model 2.
        qrModelValues.add(resources.getString(R.string.LIST_Values_QRModel1));
        qrModelValues.add(resources.getString(R.string.LIST_Values_QRModel2));
        return qrModelValues;
    }

    /**
     * Sizes from 1 to 9 for the narrow bars of a barcode
     * @return list of bar sizes
     */
    public final ArrayList<String> getSmallBarSizes() {
        // Clears sharedList, then adds the nine values 1 to 9.
        sharedList.clear();
        sharedList.add("1");
        sharedList.add("2");
        sharedList.add("3");
        sharedList.add("4");
        sharedList.add("5");
        sharedList.add("6");
        sharedList.add("7");
        sharedList.add("8");
        sharedList.add("9");
        return sharedList;
    }

    /**
     * Ribbon materials offered when buying ribbons
     * @return list of ribbon materials
     */
    public final ArrayList<String> getRibbonTypeOptions() {
        // Wax, mixed, resin, then don't know.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_VALUES_Ribbon_Type_Wax));
        sharedList.add(resources.getString(R.string.LIST_VALUES_Ribbon_Type_Mixed));
        sharedList.add(resources.getString(R.string.LIST_VALUES_Ribbon_Type_Resin));
        sharedList.add(resources.getString(R.string.GeneralDontKnow));
        return sharedList;
    }

    /**
     * No and yes options of the Bluetooth printer status setting
     * @return list of status options
     */
    public final ArrayList<String> getBtStatusOptions() {
        // No comes first, then yes.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.GeneralNO));
        sharedList.add(resources.getString(R.string.GeneralYES));
        return sharedList;
    }

    /**
     * Get the names of the sample labels
     * @return list of sample labels
     */
    public final ArrayList<String> getSampleLabels() {
        // Fixed literal names, not resource strings, so they are the same in every language.
        sharedList.clear();
        sharedList.add("SampleSeafood");
        sharedList.add("SampleFish");
        sharedList.add("SampleFodder");
        sharedList.add("SamplePrice");
        sharedList.add("SampleReadAndPrint");
        return sharedList;
    }

    /**
     * Prefixes and suffixes of a codabar barcode
     * @return list of codabar prefixes and suffixes
     */
    public final ArrayList<String> getCodabarPrefixes() {
        // Four entries, A to D.
        codabarPrefixValues.add(resources.getString(R.string.LIST_Values_BarcodeCodabarPreSufixA));
        codabarPrefixValues.add(resources.getString(R.string.LIST_Values_BarcodeCodabarPreSufixB));
        codabarPrefixValues.add(resources.getString(R.string.LIST_Values_BarcodeCodabarPreSufixC));
        codabarPrefixValues.add(resources.getString(R.string.LIST_Values_BarcodeCodabarPreSufixD));
        return codabarPrefixValues;
    }

    /**
     * Scaling options of a document
     * @return list of document scaling options
     */
    public final ArrayList<String> getScaleOptions() {
        // Adjust-scale comes first, then expand.
        sharedList.clear();
        sharedList.add(context.getString(R.string.LIST_Values_DocumentAdjustScale));
        sharedList.add(context.getString(R.string.LIST_Values_DocumentExpand));
        return sharedList;
    }

    /**
     * Get the storage modes: internal or FTP
     * @return list of allowed storage modes.
     */
    public final ArrayList<String> getStorageModes() {
        // Internal comes first, then FTP.
        storageModeValues.add(resources.getString(R.string.LIST_Values_StorageModeInternal));
        storageModeValues.add(resources.getString(R.string.LIST_Values_StorageModeFTP));
        return storageModeValues;
    }

    /**
     * Label rotations: 0 and 180
     * @return list of label's rotations
     */
    public final ArrayList<String> getLabelRotations() {
        // Two rotations: 0 and 180.
        labelRotationValues.add(resources.getString(R.string.LIST_Values_LabelRotation0));
        labelRotationValues.add(resources.getString(R.string.LIST_Values_LabelRotation180));
        return labelRotationValues;
    }

    /**
     * Directions of a counter: increment or decrement
     * @return list of counter directions
     */
    public final ArrayList<String> getCounterDirections() {
        // Increment comes first, then decrement.
        counterDirectionValues.add(resources.getString(R.string.LIST_Values_VariableCounterDirectionIncrement));
        counterDirectionValues.add(resources.getString(R.string.LIST_Values_VariableCounterDirectionDecrement));
        return counterDirectionValues;
    }

    /**
     * Label types
     * @return list of label's types
     */
    public final ArrayList<String> getLabelTypes() {
        // The add order sets the positions: Value6 sits third, between Value2 and Value3.
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue1));
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue2));
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue6));
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue3));
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue4));
        labelTypeValues.add(resources.getString(R.string.LIST_Values_LabelTypeValue5));
        return labelTypeValues;
    }

    /**
     * Refillment options of a counter
     * @return list of counter refillment values
     */
    public final ArrayList<String> getCounterRefillments() {
        // Yes comes before no here, unlike the no-then-yes order of the visibility and automation
        // lists.
        counterRefillmentValues.add(resources.getString(R.string.LIST_Values_VariableCounterRefillmentYes));
        counterRefillmentValues.add(resources.getString(R.string.LIST_Values_VariableCounterRefillmentNo));
        return counterRefillmentValues;
    }

    /**
     * Details of a configuration support request
     * @return list of options for the configuration details
     */
    public final ArrayList<String> getSupportConfigurationDetails() {
        // ResourceUtils.addString fills sharedList with six configuration details.
        sharedList.clear();
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationPrinterCommunication, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationPrinterSettings, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationPeripheral, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationWincentral, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationFTP, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfigurationOther, sharedList);
        return sharedList;
    }

    /**
     * Customer names from the customers database
     * @return list of customers
     */
    public final ArrayList<String> getCustomers() {
        // A new customer name list from the helper.
        CustomersHelper handler = new CustomersHelper(context);
        return handler.getNames();
    }

    /**
     * Details of an edition support request
     * @return list of options for the edition details
     */
    public final ArrayList<String> getSupportEditionDetails() {
        // Four edition details.
        sharedList.clear();
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestEditionDatabases_Lists, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestEditionVariables, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestEditionTools, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestEditionOther, sharedList);
        return sharedList;
    }

    /**
     * Double cut options of a cutter
     * @return list of options related to the double cut function
     */
    public final ArrayList<String> getCutterDblCutOptions() {
        // Enabled comes first, then disabled.
        cutterDblCutValues.add(resources.getString(R.string.LIST_Values_CutterDblcutEnabled));
        cutterDblCutValues.add(resources.getString(R.string.LIST_Values_CutterDblcutDisabled));
        return cutterDblCutValues;
    }

    /**
     * Details of a malfunction support request
     * @return list of malfunction details
     */
    public final ArrayList<String> getSupportMalfunctionDetails() {
        // Three malfunction details.
        sharedList.clear();
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestMalfunctionLabel, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestMalfunctionPrinter, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestMalfunctionOther, sharedList);
        return sharedList;
    }

    /**
     * Modes of a cutter
     * @return list of cutter mode options
     */
    public final ArrayList<String> getCutterModes() {
        // Six modes, disabled first.
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeDisabled));
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeNormal));
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeBackfeed));
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeInterval));
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut));
        cutterModeValues.add(resources.getString(R.string.LIST_Values_CutterModeEndcut));
        return cutterModeValues;
    }

    /**
     * Details of a purchase support request
     * @return list of options for the purchases details
     */
    public final ArrayList<String> getSupportPurchaseDetails() {
        // Three purchase details.
        sharedList.clear();
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestPurchaseDoubt, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestPurchaseFailed, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestPurchaseOther, sharedList);
        return sharedList;
    }

    /**
     * Names of the cutters in the database, skipping "-" entries
     * @return list of cutters
     */
    public final ArrayList<String> getCutterNames() {
        // Same pattern as the other database name getters: clear sharedList, then skip "-"
        // entries.
        sharedList.clear();

        CuttersDatabase handler = new CuttersDatabase(context);

        for (int i = 0; i < handler.getCutterNames().size(); i++) {
            if (!handler.getCutterNames().get(i).equals("-"))
                sharedList.add(handler.getCutterNames().get(i));
        }
        return sharedList;
    }

    /**
     * Reasons of a support request
     * @return list of options for support requests
     */
    public final ArrayList<String> getSupportReasons() {
        // Six reasons, ending with other.
        sharedList.clear();
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestConfiguration, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestEdition, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestMalfunction, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestPurchases, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestNewFunction, sharedList);
        ResourceUtils.addString(context, R.string.LIST_Values_SupportRequestOther, sharedList);
        return sharedList;
    }

    /**
     * Auto scale options of a text
     * @return list of auto scale options
     */
    public final ArrayList<String> getAutoScaleOptions() {
        // No comes first, then yes.
        autoScaleValues.add(resources.getString(R.string.LIST_Values_FieldTextAutoScaleNo));
        autoScaleValues.add(resources.getString(R.string.LIST_Values_FieldTextAutoScaleYes));
        return autoScaleValues;
    }

    /**
     * Data sources of a text
     * @return list of options related to the data source
     */
    public final ArrayList<String> getDataSources() {
        // Ten types, appended to dataSourceValues without clearing it.
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeDirectValue));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeInputForm));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateTime));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeDateOffset));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeCounter));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeFieldLink));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeDatabase));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeCheckDigit));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeReadAndPrint));
        dataSourceValues.add(resources.getString(R.string.LIST_Values_VariableTypeList));
        return dataSourceValues;
    }

    /**
     * Get the font families allowed by the fonts setting: all fonts, the printer's internal fonts
     * or the Android fonts
     *
     * @return list of allowed font families, or null when an error occurred
     */
    public final ArrayList<String> getFontFamilies() {

        // Starts from the empty-string resource. The stored Fonts setting replaces it on the next
        // lines.
        String temporal = context.getString(R.string.GeneralEmpty);

        try {
            ConfigDbHelper h = new ConfigDbHelper(context);
            // If the stored value is null, the equals call below throws, and the outer catch
            // returns null.
            temporal = h.getConfigValue("Fonts");
            String company = new PrinterDatabase(context).getDefaultCompany();

            // Both values are also printed to standard output.
            System.out.println(company);
            System.out.println(temporal);
            PrinterFonts f = new PrinterFonts();
            List<String> fontData = null;

            // All fonts come from buildFontList, and internal fonts from getPrinterFonts. Any
            // other stored value, unknown ones included, falls through to the Android fonts.
            if (temporal.equals(resources.getString(R.string.LIST_Values_FontsAll))) {
                fontData = Arrays.asList(f.buildFontList(company, context));
            } else if (temporal.equals(resources.getString(R.string.LIST_Values_FontsInternal))) {
                try {
                    fontData = Arrays.asList(f.getPrinterFonts(company));
                } catch (NullPointerException e) {
                    errorReporter.reportError(
                            context.getString(R.string.zClassNameSelectorOptionsLists),
                            context.getString(R.string.GeneralD), e.getMessage());
                    return null;
                }
            } else {
                fontData = Arrays.asList(f.getAndroidFonts());
            }

            // Copies the fixed-size Arrays.asList view into a new ArrayList the caller can modify.
            return new ArrayList<String>(fontData);
        } catch (Exception e) {
            // Any other failure is reported with code GeneralC, and null is returned.
            errorReporter.reportError(
                    context.getString(R.string.zClassNameSelectorOptionsLists),
                    context.getString(R.string.GeneralC), e.getMessage());
            return null;
        }
    }

    /**
     * Character sets of a datamatrix code
     * @return list of datamatrix character sets
     */
    public final ArrayList<String> getDatamatrixCharsets() {
        // Ten charset entries, in the order added.
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset11));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset1));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset2));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset3));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset4));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset5));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset6));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset7));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset12));
        datamatrixCharsetValues.add(resources.getString(R.string.LIST_Values_DatamatrixCharset14));
        return datamatrixCharsetValues;
    }

    /**
     * Error correction levels of a datamatrix code
     *
     * @return list of datamatrix error correction levels
     */
    public final ArrayList<String> getDatamatrixErrors() {
        // Ten levels, appended to the field list.
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC0));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC2));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC3));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC6));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC8));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC9));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC10));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC11));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC12));
        datamatrixErrorValues.add(resources.getString(R.string.LIST_Values_DatamatrixErrorC26));
        return datamatrixErrorValues;
    }

    /**
     * Rotations of texts, barcodes and pictures: 0, 90, 180 and 270
     *
     * @return list of rotation values
     */
    public final ArrayList<String> getTextRotations() {
        // Four rotations: 0, 90, 180 and 270.
        rotationValues.add(resources.getString(R.string.LIST_Values_TextRotation0));
        rotationValues.add(resources.getString(R.string.LIST_Values_TextRotation90));
        rotationValues.add(resources.getString(R.string.LIST_Values_TextRotation180));
        rotationValues.add(resources.getString(R.string.LIST_Values_TextRotation270));
        return rotationValues;
    }

    /**
     * Parts of a date that a date offset can change: day, month and year
     *
     * @return list of parts of the date
     */
    public final ArrayList<String> getDateParts() {
        // Day, month and year in sharedList.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.LIST_Values_VariableDateDay));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableDateMonth));
        sharedList.add(resources.getString(R.string.LIST_Values_VariableDateYear));
        return sharedList;
    }

    /**
     * Visibility options: no and yes
     *
     * @return list of visibility options
     */
    public final ArrayList<String> getVisibilityOptions() {
        // No comes first, then yes.
        visibilityValues.add(resources.getString(R.string.LIST_Values_FieldTextVisibleNo));
        visibilityValues.add(resources.getString(R.string.LIST_Values_FieldTextVisibleYes));
        return visibilityValues;
    }

    /**
     * Modes of a dispenser
     *
     * @return list of dispenser modes
     */
    public final ArrayList<String> getDispenserModes() {
        // Six modes, photocell first.
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModePhotocell));
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModeContinuousPhotocell));
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModeIODynamicContinuous));
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModeIODynamic));
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModeIOStaticContinuous));
        dispenserModeValues.add(resources.getString(R.string.LIST_Values_DispenserModeIOStatic));
        return dispenserModeValues;
    }

    /**
     * No and yes options for updating a label
     *
     * @return list of update options
     */
    public final ArrayList<String> getUpdateOptions() {
        // Clears sharedList, then adds no followed by yes.
        sharedList.clear();
        sharedList.add(resources.getString(R.string.GeneralNO));
        sharedList.add(resources.getString(R.string.GeneralYES));
        return sharedList;
    }

    /**
     * Names of the dispensers in the database, skipping "-" entries
     *
     * @return list of dispensers
     */
    public final ArrayList<String> getDispenserNames() {
        // Same pattern as the other database name getters: clear sharedList, then skip "-"
        // entries.
        sharedList.clear();

        DispenserDatabase handler = new DispenserDatabase(context);

        for (int i = 0; i < handler.getDispenserNames().size(); i++) {
            if (!handler.getDispenserNames().get(i).equals("-"))
                sharedList.add(handler.getDispenserNames().get(i));
        }

        return sharedList;
    }

    /**
     * Date and time formats
     *
     * @return list of allowable date-time formats
     */
    public final ArrayList<String> getDateTimeFormats() {
        // Nineteen formats, appended to dateTimeValues without clearing it.
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYYMMDDHHNNSS));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDDMMYYHHNNSS));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYYMMDD));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDDMMYY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYYYYMMDD));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDDMMYYYY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYYYY_MM_DD));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDD_MM_YYYY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYYYY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueYY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueMM));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueM));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDD));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueD));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueDOY));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueHH_MM));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueHH_MM_SS));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueHHMM));
        dateTimeValues.add(resources.getString(R.string.LIST_Values_VariableDateTimeValueHHMMSS));
        return dateTimeValues;
    }

    /**
     * Document types: PDF and image
     *
     * @return list of allowed document types
     */
    public final ArrayList<String> getDocumentTypes() {
        // PDF comes first, then image.
        sharedList.clear();
        sharedList.add(context.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF));
        sharedList.add(context.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE));
        return sharedList;
    }

    /**
     * Names of the available list files
     *
     * @return list of all available lists
     */
    public final ArrayList<String> getListOptions() {
        // Lists the names of the list files of type "LIST". The file name and the other arguments
        // are null.
        return new LabelFileManager(context,"LIST", null,null,null).listNames();
    }
}
