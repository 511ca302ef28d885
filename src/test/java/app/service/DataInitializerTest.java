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
import app.database.LicenseDatabase;
import app.database.ValuesDbHelper;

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
}
