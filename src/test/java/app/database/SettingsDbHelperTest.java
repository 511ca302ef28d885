package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvorix.posters.R;

/**
 * The document editor keeps its settings through SettingsDbHelper, whose SQL comes from string
 * resources: a missing setting reads as the default and gets a row, an update is read back, and
 * the store is the one AppConfigDatabase reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingIsCreatedUpdatedAndReadBack() {
        SettingsDbHelper settings = new SettingsDbHelper(context);
        assertEquals(context.getString(R.string.GeneralDefault), settings.getSetting("documentGrid"));

        assertTrue(settings.updateSetting("documentGrid", "10"));
        assertEquals("10", new SettingsDbHelper(context).getSetting("documentGrid"));
        assertEquals("10", new AppConfigDatabase(context).getValue("documentGrid"));
    }

    @Test
    public void valueWithAQuoteIsSavedAndReadBack() {
        SettingsDbHelper settings = new SettingsDbHelper(context);
        settings.getSetting("documentLastUsed");

        assertTrue(settings.updateSetting("documentLastUsed", "Joe's shelf"));
        assertEquals("Joe's shelf", new SettingsDbHelper(context).getSetting("documentLastUsed"));
    }
}
