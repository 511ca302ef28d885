package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.LicenseDatabase;
import app.database.ValuesDbHelper;
import app.legacy.LegacyConfig;

/**
 * On a fresh install the main menu's initDatabases creates every database the app reads, with the
 * default (unpaid) license.
 */
@RunWith(RobolectricTestRunner.class)
public class DataInitializerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallGetsItsDatabases() {
        DataInitializer initializer = new DataInitializer(context);
        initializer.initDatabases();

        for (String name : new String[] {"bleLicenses.db", "appConfigNew.db", "Customers.db"}) {
            assertTrue(name, context.getDatabasePath(name).exists());
        }
        assertTrue(initializer.repaired);
        assertEquals("1", new LicenseDatabase(context).getFeature("Printers"));
        assertEquals("NOFontsNew", new LicenseDatabase(context).getFeature("Fonts"));
        assertEquals("No", new AppConfigDatabase(context).getValue("termsAccepted"));
    }

    @Test
    public void secondStartKeepsOneValueRowPerTable() {
        new DataInitializer(context).initDatabases();
        new DataInitializer(context).initDatabases();

        SQLiteDatabase db = new ValuesDbHelper(context).getReadableDatabase();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "dbValues"));
        db.close();
    }

    @Test
    public void legacyImportThatFailsToWriteAValueRunsAgain() {
        LegacyConfig config = new LegacyConfig(context);
        config.createStorage();
        new ConfigDbHelper(context).updateConfigValue("FTPAddress", "ftp.shop.lan");

        // The new database refuses to store the FTP address, as a full or failing disk would.
        SQLiteDatabase newDb = new AppConfigDatabase(context).getWritableDatabase();
        newDb.execSQL("CREATE TRIGGER refuseUpdate BEFORE UPDATE ON appConfigNew WHEN NEW.dbKey = 'ftpAddress' BEGIN SELECT RAISE(ABORT, 'write failed'); END");
        newDb.execSQL("CREATE TRIGGER refuseInsert BEFORE INSERT ON appConfigNew WHEN NEW.dbKey = 'ftpAddress' BEGIN SELECT RAISE(ABORT, 'write failed'); END");
        newDb.close();
        config.getValue("ftpAddress");

        newDb = new AppConfigDatabase(context).getWritableDatabase();
        newDb.execSQL("DROP TRIGGER refuseUpdate");
        newDb.execSQL("DROP TRIGGER refuseInsert");
        newDb.close();
        assertEquals("ftp.shop.lan", config.getValue("ftpAddress"));
    }
}
