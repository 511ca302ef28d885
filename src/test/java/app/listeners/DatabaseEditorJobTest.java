package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.service.DataInitializer;
import talvorix.posters.R;

/**
 * The user keeps records in the database editors: adds one through the screen, moves between
 * records, finds one by the start of its name, edits and deletes. Saving is behind the database
 * licence; the purchase list the store hands on is given by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseEditorJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        context.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(context).initDatabases();
    }

    @Test
    public void productsAreAddedBrowsedFoundEditedAndDeleted() {
        ProductEditorActivity products = Robolectric.buildActivity(ProductEditorActivity.class,
                licensed(ProductEditorActivity.class)).setup().get();
        for (String name : new String[]{"Clam", "Cockle", "Mussel"}) {
            products.newButton.performClick();
            type(products.productLayout, name);
            products.saveButton.performClick();
        }
        assertEquals("3 Mussel", text(products.productIdText) + " " + text(products.productDefaultText));
        products.firstButton.performClick();
        products.nextButton.performClick();
        assertEquals("Cockle", text(products.productDefaultText));
        products.previousButton.performClick();
        assertEquals("1 Clam", text(products.productIdText) + " " + text(products.productDefaultText));

        type(products.prop1Layout, "blue");
        type(products.barcodeLayout, "8412345678905");
        products.saveButton.performClick();
        products.lastButton.performClick();
        products.firstButton.performClick();
        assertEquals("Clam blue 8412345678905", text(products.productDefaultText) + " "
                + text(products.prop1DefaultText) + " " + text(products.barcodeDefaultText));

        type(products.productLayout, "Coc");
        products.searchButton.performClick();
        assertEquals("2", text(products.productIdText));
        products.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        products.nextButton.performClick();
        assertEquals("Mussel", text(products.productDefaultText));
    }

    @Test
    public void providersAreSavedWithEachOfTheirValues() {
        ActivityDatabaseEditorProvider providers = Robolectric.buildActivity(ActivityDatabaseEditorProvider.class,
                licensed(ActivityDatabaseEditorProvider.class)).setup().get();
        // No provider yet: the form stands ready for a new record.
        type(providers.layoutName, "Fish Market");
        type(providers.layoutInternet, "fish.example");
        type(providers.layoutReg, "B-1234");
        providers.buttonSave.performClick();
        providers.buttonNew.performClick();
        type(providers.layoutName, "Boat Yard");
        providers.buttonSave.performClick();
        assertEquals("2 Boat Yard", text(providers.textProviderId) + " " + text(providers.textNameDefault));
        providers.buttonFirst.performClick();
        assertEquals("1 fish.example B-1234", text(providers.textProviderId) + " "
                + text(providers.textInternetDefault) + " " + text(providers.textRegDefault));
        providers.buttonLast.performClick();
        assertEquals("Boat Yard", text(providers.textNameDefault));
    }

    @Test
    public void withoutTheLicenceNothingIsSaved() {
        CustomerEditActivity customers = Robolectric.buildActivity(CustomerEditActivity.class,
                new Intent(context, CustomerEditActivity.class)).setup().get();
        customers.newButton.performClick();
        type(customers.nameLayout, "Daffy duck");
        customers.saveButton.performClick();
        assertEquals(context.getString(R.string.LICENSE_Database),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(customers.customerDatabase.getNames().contains("Daffy duck"));
    }

    private Intent licensed(Class<?> screen) {
        ArrayList<String> purchases = new ArrayList<>();
        purchases.add("data_sources_pack");
        return new Intent(context, screen).putExtra("passPurchasesInapp", purchases);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void type(View row, String text) {
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCustomsImportRunsWithoutHoldingTheScreen() throws Exception {
        final java.net.ServerSocket central = new java.net.ServerSocket(0);
        final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try (java.net.Socket client = central.accept()) {
                    // The central hangs up without data, and only once the test lets it.
                    answer.await(20, java.util.concurrent.TimeUnit.SECONDS);
                } catch (Exception ignored) {
                }
            }
        });
        server.start();
        app.database.ConfigDbHelper config = new app.database.ConfigDbHelper(context);
        config.updateConfigValue("WincentralIP", "127.0.0.1");
        config.updateConfigValue("WincentralPort", String.valueOf(central.getLocalPort()));

        AdminSelectorActivity admin = Robolectric.buildActivity(AdminSelectorActivity.class,
                licensed(AdminSelectorActivity.class)).setup().get();
        admin.optionsList.performItemClick(null, 7, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The tap has returned while the central has not answered yet: nothing is reported so far.
        org.junit.Assert.assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());

        answer.countDown();
        admin.loadTask.get(20, java.util.concurrent.TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // Once the import has ended, its outcome is reported.
        assertEquals(context.getString(R.string.NOTICE_DatasourcesExportError),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        server.join(5000);
        central.close();
    }

    /**
     * The providers import asks the central server (a ServerSocket on this machine, at the address
     * the settings hold) for its providers; they replace the providers on the device.
     */
    @Test
    public void providersFromTheCentralServerAreImported() throws Exception {
        try (java.net.ServerSocket central = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            central.setSoTimeout(10000);
            app.database.ConfigDbHelper config = new app.database.ConfigDbHelper(context);
            config.getConfigValue("WincentralIP");
            config.updateConfigValue("WincentralIP", "127.0.0.1");
            config.updateConfigValue("WincentralPort", String.valueOf(central.getLocalPort()));
            Thread server = new Thread(() -> {
                try (java.net.Socket client = central.accept()) {
                    client.setSoTimeout(10000);
                    java.io.BufferedReader request = new java.io.BufferedReader(new java.io.InputStreamReader(
                            client.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    client.getOutputStream().write(("!¡!¡!I_AM_ONLINE\r\n"
                            + "1|Fish Market|Quay 1|Shed 4|Vigo|Spain|986000000|fish.example|B-1234\r\n"
                            + "!¡!¡!DATA_END\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            server.start();

            String result = new app.print.DeviceSyncTask(context, "PROVIDERS", null, null).communicate();
            server.join(10000);

            assertEquals("SUCCEED", result);
            app.database.ProvidersDbHelper providers = new app.database.ProvidersDbHelper(context);
            assertEquals("[Fish Market]", providers.getAllNames().toString());
            assertEquals("fish.example", providers.getProviderField("Internet", "Fish Market"));
        }
    }
}
