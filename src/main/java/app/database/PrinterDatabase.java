/*
 * Keeps a list of printer settings in one table, printersList, inside its own SQLite file, and
 * marks the chosen printer with a Defaulted value of YES. insertPrinter creates rows, and
 * addDefaultPrinters seeds 40 at once when getPrinterNames finds the table empty. updatePrinter
 * and setDefaultPrinter change rows, and the getters read them back by Name, InternalID or the
 * Defaulted flag. Readers that build PrinterSettings rely on the fixed column order set in
 * onCreate. Most methods open the database, run one statement and close it again, and turn
 * failures into a report plus a fallback such as null, "ERROR" or the GeneralEmpty text.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

import java.util.ArrayList;

public class PrinterDatabase extends SQLiteOpenHelper {

    public Context context;
    public ErrorReporter logger;

    /**
     * Uses its own file, printersList.db, at schema version 1, and onCreate runs only when that
     * file does not yet exist.
     */
    public PrinterDatabase(Context c) {
            super(c, "printersList.db", null, 1);
            context = c;
            logger = new ErrorReporter(context);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Column positions used by the readers: id 0, InternalID 1, Licensed 2, Name 3,
                // Company 4, Model 5, Method 6, Speed 7, Temperature 8, OffsetX 9, OffsetY 10,
                // TearOff 11, Peripheral 12, Communication 13, Port 14, PortSettings 15, Defaulted
                // 16. Adding or moving a column shifts every index passed to PrinterSettings.
                db.execSQL("create table printersList (id integer primary key, InternalID text, Licensed text, Name text,Company text,Model text, Method text, Speed text, Temperature text, OffsetX text, OffsetY text, TearOff text, Peripheral text, Communication text, Port text, PortSettings text, Defaulted text)");
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralA));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            try{
                // A version change drops all printers, including which one is the default, and
                // recreates the empty table.
                db.execSQL("DROP TABLE IF EXISTS printersList");
                onCreate(db);
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralB));
            }
        }

        public final boolean insertPrinter(String InternalID, String Licensed, String Name, String Company, String Model, String Method, String Speed, String Temperature, String OffsetX, String OffsetY, String TearOff, String Peripheral, String Communication, String Port, String PortSettings, String Defaulted) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // Every value is stored as text under the column of the same name, and SQLite
                // assigns id as the integer primary key.
                contentValues.put("InternalID", InternalID);
                contentValues.put("Licensed", Licensed);
                contentValues.put("Name", Name);
                contentValues.put("Company", Company);
                contentValues.put("Model", Model);
                contentValues.put("Method", Method);
                contentValues.put("Speed", Speed);
                contentValues.put("Temperature", Temperature);
                contentValues.put("OffsetX", OffsetX);
                contentValues.put("OffsetY", OffsetY);
                contentValues.put("TearOff", TearOff);
                contentValues.put("Peripheral", Peripheral);
                contentValues.put("Communication", Communication);
                contentValues.put("Port", Port);
                contentValues.put("PortSettings", PortSettings);
                contentValues.put("Defaulted", Defaulted);
                db.insert("printersList", null, contentValues);
                // Closing after each insert means a seed of 40 printers opens and closes the
                // database 40 times. A caller holding a connection from this helper must reopen it
                // afterwards.
                db.close();
                return true;
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralF));
            }
            // false is returned only when an exception was caught and reported.
            return false;
        }



        public void addDefaultPrinters() {
            try {
                int i;
                // Printer1 is the only seeded row with Licensed and Defaulted set to YES. Right
                // after seeding, the default getters therefore return DefaultPrinter, Other
                // company and Generic Printer.
                insertPrinter("Printer"+ Integer.toString(1), "YES", "DefaultPrinter", "Other company", "Generic Printer", context.getResources().getString(R.string.LIST_Values_PrinterRibbonOFF), "3", "10", "0", "0", "0", "-", context.getResources().getString(R.string.LIST_Values_PrinterPortEthernet), "192.168.0.21", "9100", "YES");
                // Printer2 to Printer40 are placeholders named "-" with Defaulted set to NO, and
                // they carry the same Ethernet port values as Printer1.
                for (i = 1; i < 40; i++) {
                    insertPrinter("Printer"+ Integer.toString(i+1), "NO", "-", "-", "-", "-", "-", "-", "0", "0", "0", "-", context.getResources().getString(R.string.LIST_Values_PrinterPortEthernet), "192.168.0.21", "9100", "NO");
                }
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralE));
            }
        }

        /**
         * getDefaultCompany, getDefaultModel and getDefaultName each read one column of the
         * default row. None of them seeds an empty table, so before getPrinterNames has run they
         * find no row.
         */
        public String getDefaultCompany() {
            try{
                SQLiteDatabase db = getReadableDatabase();
                String resultado = "ERROR";
                // Reads the first row the cursor returns with Defaulted set to YES. With no such
                // row it returns "ERROR", and it returns GeneralEmpty only when an exception is
                // caught.
                Cursor cursor = db.rawQuery("select Company from printersList where Defaulted='YES'", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        resultado = cursor.getString(0);
                    }
                }
                cursor.close();
                db.close();
                return resultado;
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralU));
            }
            return context.getString(R.string.GeneralEmpty);
        }

        public String getDefaultModel() {
            try {
                SQLiteDatabase db = getReadableDatabase();
                String result = "ERROR";
                // Same lookup as getDefaultCompany but for the Model column, with the same "ERROR"
                // and GeneralEmpty fallbacks.
                Cursor cursor = db.rawQuery("select Model from printersList where Defaulted='YES'", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    }
                }
                cursor.close();
                db.close();
                return result;
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralH));
            }
            return context.getString(R.string.GeneralEmpty);
        }

        public String getDefaultName() {
            try {
                SQLiteDatabase db = getReadableDatabase();
                String result = null;
                // Unlike the company and model getters, a missing default here gives the
                // GeneralDefault text rather than "ERROR".
                Cursor cursor = db.rawQuery("select Name from printersList WHERE Defaulted='YES';", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(0);
                    } else {
                        result = context.getResources().getString(R.string.GeneralDefault);
                    }
                }
                cursor.close();
                db.close();
                return result;
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralZ));
            }
            return context.getString(R.string.GeneralEmpty);
        }

    public PrinterSettings getDefaultPrinter() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            PrinterSettings printerSettings = null;
            Cursor cursor = db.rawQuery("select * from printersList where Defaulted='YES'", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Skips Licensed (2) and Defaulted (16) and passes columns 1 and 3 to 15 in
                    // table order. null is returned when no row is flagged YES.
                    printerSettings = new PrinterSettings(cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15));
                }
            }
            cursor.close();
            db.close();
            return printerSettings;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralV));
        }
        return null;
    }

    public String getDefaultedById(String name) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String resultado = "ERROR";
            // The argument is matched against InternalID. The result is that row's Defaulted text,
            // YES or NO for seeded rows, or "ERROR" when no row has the id.
            Cursor cursor = db.rawQuery("select Defaulted from printersList where InternalID=?", new String[]{String.valueOf(name)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    resultado = cursor.getString(0);
                }
            }
            cursor.close();
            db.close();
            return resultado;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralT));
        }
        return context.getString(R.string.GeneralEmpty);
    }

    /**
     * Reads at most 30 names. An empty table is first seeded with the 40 default rows. The first
     * failed read past the last row ends the loop.
     */
    public ArrayList<String> getPrinterNames() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            ArrayList<String> array_list = new ArrayList<String>();
            Cursor cursor = db.rawQuery("select Name from printersList;", null);
            // The cursor is closed before seeding because each insertPrinter call closes the
            // database. A fresh connection and cursor are opened afterwards.
            if (cursor.getCount() == 0) {
                cursor.close();
                addDefaultPrinters();
                db = getReadableDatabase();
                cursor = db.rawQuery("select Name from printersList;", null);
            }
            cursor.moveToFirst();
            int i;
            // For a freshly seeded table this yields DefaultPrinter followed by 29 "-" entries, so
            // Printer31 to Printer40 are not listed. With 12 rows, the 13th read throws and the
            // list holds 12 names.
            for (i = 0; i < 30; i++) {
                try {
                    array_list.add(cursor.getString(0));
                } catch (RuntimeException e) {
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return array_list;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralK));
        }
        // null here means an exception was caught. A table that stays empty after seeding gives an
        // empty list instead.
        return null;
    }

    public String getInternalIdByName(String name) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String result = "";
            // All seeded placeholders share the name "-", so looking up "-" returns whichever of
            // those rows comes first. An unknown name gives GeneralDefault.
            Cursor cursor = db.rawQuery("select InternalID from printersList WHERE Name=?;", new String[]{String.valueOf(name)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                } else {
                    result = context.getResources().getString(R.string.GeneralDefault);
                }
            }

            cursor.close();
            db.close();
            return result;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralY));
        }
        return context.getString(R.string.GeneralEmpty);
    }

        public PrinterSettings getPrinterByName(String name) {
            try {
                SQLiteDatabase db = getReadableDatabase();
                PrinterSettings printerSettings = null;
                // Duplicate names behave as in getInternalIdByName, and the columns are mapped as
                // in getDefaultPrinter.
                Cursor cursor = db.rawQuery("select * from printersList where Name=?;", new String[]{String.valueOf(name)});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        printerSettings = new PrinterSettings(cursor.getString(1), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15));
                    }
                }
                cursor.close();
                db.close();
                return printerSettings;
            } catch (Exception e) {
                ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralX));
            }
            return null;
        }

    public PrinterSettings getPrinterByInternalId(String internalId) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            PrinterSettings printerSettings = null;
            // Seeded InternalID values run from Printer1 to Printer40 with no repeats, so among
            // seeded rows this lookup matches at most one.
            Cursor cursor = db.rawQuery("select * from printersList where InternalID=?;", new String[]{String.valueOf(internalId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    printerSettings = new PrinterSettings(
                            cursor.getString(1),//InternalID
                            cursor.getString(3),//Name
                            cursor.getString(4),//Company
                            cursor.getString(5),//Model
                            cursor.getString(6),//Method
                            cursor.getString(7),//Speed
                            cursor.getString(8),//Temperature
                            cursor.getString(9),//OffsetX
                            cursor.getString(10),//OffsetY
                            cursor.getString(11),//TearOff
                            cursor.getString(12),//Peripheral
                            cursor.getString(13),//Communication
                            cursor.getString(14),//Port
                            cursor.getString(15)//PortSettings
                    );
                }
            }
            cursor.close();
            db.close();
            return printerSettings;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralW));
        }
        return null;
    }

    public void setDefaultPrinter(String Name) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Clears every YES before setting the new one, so after both statements only rows
            // whose InternalID equals the argument are default. An id that matches nothing leaves
            // no default, and the getters then fall back to "ERROR" or GeneralDefault.
            db.execSQL("update printersList set Defaulted='NO' where Defaulted='YES';");
            // The two updates run as separate statements, so if this one fails the old default has
            // already been cleared.
            db.execSQL("update printersList set Defaulted='YES' where InternalID=?;", new Object[]{String.valueOf(Name)});
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralI));
        }
    }

    public boolean updatePrinter(Integer id, String InternalID, String Licensed, String Name, String Company, String Model, String Method, String Speed, String Temperature, String OffsetX, String OffsetY, String TearOff, String Peripheral, String Communication, String Port, String PortSettings, String Defaulted) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("InternalID", InternalID);
            contentValues.put("Licensed", Licensed);
            contentValues.put("Name", Name);
            contentValues.put("Company", Company);
            contentValues.put("Model", Model);
            contentValues.put("Method", Method);
            contentValues.put("Speed", Speed);
            contentValues.put("Temperature", Temperature);
            contentValues.put("OffsetX", OffsetX);
            contentValues.put("OffsetY", OffsetY);
            contentValues.put("TearOff", TearOff);
            contentValues.put("Peripheral", Peripheral);
            contentValues.put("Communication", Communication);
            contentValues.put("Port", Port);
            contentValues.put("PortSettings", PortSettings);
            contentValues.put("Defaulted", Defaulted);
            // Matches the row by its integer id, not by InternalID, and overwrites all 16 columns,
            // Defaulted included. Passing YES here does not clear other defaults the way
            // setDefaultPrinter does.
            db.update("printersList", contentValues, "id = ? ", new String[]{Integer.toString(id)});
            db.close();
            return true;
        } catch (Exception e) {
            ConfigErrorReporter.reportError(e, new ErrorMessageBuilder(context, 0), logger, context.getString(R.string.zClassDBDbPrinters), context.getString(R.string.GeneralOne));
        }
        return false;
    }

}
