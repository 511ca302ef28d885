package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import distributor.activation.Distributor;

/**
 * The license integrity check that the print screens run before they open (mode 1), and the
 * message preparation of the error reports (mode 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorContextTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultLicenseIsIntact() {
        LicenseDatabase licenses = new LicenseDatabase(context);
        licenses.createTable();
        licenses.insertDefaultLicense();

        ErrorContext check = new ErrorContext(context, 1);
        assertTrue(check.verify("PrintLabelsActivity", true));
        assertFalse(check.isBlocked());
    }

    @Test
    public void secondLicensedRowOrWrongPrinterCountBreaksTheLicense() {
        LicenseDatabase licenses = new LicenseDatabase(context);
        licenses.createTable();
        licenses.insertDefaultLicense();
        licenses.insertLicense("20", "Fonts", "Linear", "2D", "GS1", "Pictures", "DatabaseYES", "Lists",
                "Variables", "ReadAndPrintYES", "CloudPrintingYES", "E1", "PCTemplatesYES", "E3");
        assertFalse(new ErrorContext(context, 1).validate("OnlineReprintActivity", true));

        context.deleteDatabase("bleLicenses.db");
        licenses = new LicenseDatabase(context);
        licenses.createTable();
        licenses.insertLicense("unlimited", "NOFontsNew", "NOLinearBarcodes", "NO2DBarcodes", "NOGS1Barcodes",
                "NOPicturesNew", "NODatabase", "NOLists", "NOVariables", "NOReadAndPrint", "NOCloud",
                "NOExtra1", "NOExtra2", "NOExtra3");
        assertFalse(new ErrorContext(context, 1).check("SubscriptionListener", false));
    }

    @Test
    public void abusedDistributorBlocksTheDevice() {
        new Distributor(context).markAbused();

        ErrorContext check = new ErrorContext(context, 1);
        assertTrue(check.isBlocked());
        assertFalse(check.verify("AutomationActivity", false));
    }

    @Test
    public void messagesLoseTheirQuotes() {
        ErrorContext messages = new ErrorContext(context, 0);
        assertEquals("no such table: x.y", messages.format("no such table: x'y"));
        assertEquals("", messages.formatMessage(null));
    }
}
