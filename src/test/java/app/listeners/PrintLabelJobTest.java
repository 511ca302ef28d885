package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import app.service.AppRater;
import talvorix.posters.R;

/**
 * Labels app: the user adds an Ethernet Zebra printer with the printer wizard (address) and the
 * printer properties (TCP port), then prints a saved label from the print screen. The "printer" is
 * a ServerSocket on this machine. Without a fonts licence the label's text goes out as the
 * unlicensed placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelJobTest {

    @Test
    public void savedLabelIsPrintedOnTheAddedEthernetPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        Document2 label = new Document2(new LabelFormat(app, "Shelf", "60", "40", "1", "Gap", "0", "1", "No", "White"));
        label.addText(new LabelElement("T1", "P0", "Title", app.getString(R.string.LIST_Values_VariableTypeDirectValue), "K1",
                "Fresh milk", "0", "5", "6", "Sans", "Bold", "4", "3", "Yes", "No", "SAVED", "Black"));

        try (ServerSocket printerPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printerPort.setSoTimeout(10000);
            MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
            new LabelExporter(label, "Shelf", app, null);

            // Drawer row 11: the printer properties; its wizard: thermal, Ethernet, address, brand.
            ListView drawer = menu.findViewById(R.id.asmLateralBar);
            drawer.performItemClick(drawer.getAdapter().getView(11, null, drawer), 11, 11);
            PrinterPropertiesActivity properties = next(menu, PrinterPropertiesActivity.class);
            properties.findViewById(R.id.appBTNWizard).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_towi_LYTOption1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_towi_LYTOption3).performClick();
            Dialog address = ShadowDialog.getLatestDialog();
            String[] octets = {"127", "0", "0", "1"};
            int[] fields = {R.id.dialog_ip_TXTIp1, R.id.dialog_ip_TXTIp2, R.id.dialog_ip_TXTIp3, R.id.dialog_ip_TXTIp4};
            for (int i = 0; i < 4; i++) {
                ((EditText) address.findViewById(fields[i])).setText(octets[i]);
            }
            address.findViewById(R.id.dialog_ip_BTN2).performClick();
            Dialog brand = ShadowDialog.getLatestDialog();
            ListView brands = brand.findViewById(R.id.dialog_lf_LSV);
            for (int i = 0; i < brands.getCount(); i++) {
                if ("Zebra".equals(brands.getItemAtPosition(i))) {
                    brands.performItemClick(null, i, i);
                }
            }
            brand.findViewById(R.id.dialog_lf_Btn2).performClick();
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE); // design a label? no

            // Row 8: the TCP port; back saves the printer and makes it the default.
            ListView options = properties.findViewById(R.id.ascLSVOptions);
            options.performItemClick(null, 8, 8);
            AlertDialog port = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(port).getView()).setText(String.valueOf(printerPort.getLocalPort()));
            click(port, DialogInterface.BUTTON_POSITIVE);
            properties.onBackPressed();
            PrinterSettings saved = new PrinterDatabase(app).getDefaultPrinter();
            assertEquals("Zebra", saved.brand);
            assertEquals("127.0.0.1", saved.ipAddress);
            assertEquals(String.valueOf(printerPort.getLocalPort()), saved.portNumber);

            // Back in the menu, the print tile; on the print screen, the label is chosen and printed.
            menu = next(properties, MainMenuActivity.class);
            menu.findViewById(R.id.asmLytPrint).performClick();
            PrintLabelsActivity print = next(menu, PrintLabelsActivity.class);
            assertEquals(saved.name, print.selectedPrinterText.getText().toString());
            print.selectedLabelLayout.performClick();
            SelectorFilesActivity labels = next(print, SelectorFilesActivity.class);
            assertEquals("Shelf", labels.optionsList.getItemAtPosition(0));
            labels.optionsList.performItemClick(null, 0, 0);
            print = next(labels, PrintLabelsActivity.class);
            assertEquals("Shelf", print.selectedLabelText.getText().toString());
            print.printLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            String sent;
            try (Socket connection = printerPort.accept()) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                sent = bytes.toString(StandardCharsets.ISO_8859_1.name());
            }
            endPrintTasks();
            assertTrue(sent, sent.startsWith("^XA"));
            assertTrue(sent, sent.contains("^FD" + app.getString(R.string.GeneralUnlicensed) + "\r\n^FS"));
            assertFalse(sent, sent.contains("Fresh milk"));
            assertTrue(sent, sent.contains("^PQ1,"));
            assertTrue(sent, sent.trim().endsWith("^XZ"));
        }
    }

    @Test
    public void ratingYesWithoutAStoreAppClosesTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).checkActivities(true); // no app handles market links
        new AppRater(app).showRatingDialog(screen);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.dialog_towi_LYTOption1).performClick();
        assertFalse(rating.isShowing());
    }

    /**
     * Waits for the print tasks started so far and runs what they post to the print screen. A task
     * tells the screen that its job has ended only after it has closed the printer connection, so
     * without this the end would run while the next test is starting, before its app is set up.
     */
    static void endPrintTasks() throws Exception {
        java.util.concurrent.FutureTask<Void> ended = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(ended);
        ended.get(10, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Zebra shelf printer on the given port, at the given address and port number. */
    private static PrinterSettings shelfPrinter(int port, String address, String portNumber) {
        Application app = RuntimeEnvironment.getApplication();
        return new PrinterSettings("Printer1", "Shelf printer", "Zebra", "Zebra GK420t",
                app.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                app.getString(R.string.GeneralDefault), app.getString(port), address, portNumber);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A print task made without a tracker of its own builds the commands of the label it is given. */
    @Test
    public void printTaskWithItsOwnTrackerPrintsTheGivenLabel() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Document2 label = new Document2(new LabelFormat(app, "Shelf", "60", "40", "1", "Gap", "0", "1", "No", "White"));
        label.addText(new LabelElement("T1", "P0", "Title", app.getString(R.string.LIST_Values_VariableTypeDirectValue), "K1",
                "Fresh milk", "0", "5", "6", "Sans", "Bold", "4", "3", "Yes", "No", "SAVED", "Black"));
        PrinterSettings printer = shelfPrinter(R.string.LIST_Values_PrinterPortEthernet, "127.0.0.1", "9100");

        String data = new app.print.PrintTask(printer, label, "1", app, screen, false, null).generateData();

        assertEquals(new app.label.ZplBuilder(printer, label, "1", app, false).output, data);
        assertTrue(data, data.startsWith("^XA"));
    }
    /**
     * Printing from a custom table: a GS1-128 slot typed as a database value takes the value of its
     * own table and column in the chosen row.
     */
    @Test
    public void gs1SlotFromACustomTableTakesItsOwnColumnValue() {
        app.model.ColorPalette resolved = printGs1FromCustomTable().labelData.otherDbImages.get(0).palette;
        assertEquals("Shop|Price|2.50", resolved.sources[0]);
    }

    /**
     * The value a custom-table GS1-128 slot takes is kept as the slot's data; the slot stays typed
     * as a database value, which is what the printer languages resolve it by.
     */
    @Test
    public void gs1SlotFromACustomTableKeepsItsType() {
        app.model.ColorPalette resolved = printGs1FromCustomTable().labelData.otherDbImages.get(0).palette;
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.LIST_Values_VariableTypeDatabase), resolved.values[0]);
        assertEquals("2.50", resolved.hashes[0]);
    }

    /**
     * A printer whose tear-off is typed with a decimal comma: the ZPL builder cannot make the
     * commands, so nothing goes to the printer and the job is shown as failed.
     */
    @Test
    public void aLabelWhoseCommandsCannotBeBuiltIsNotSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Document2 label = new Document2(new LabelFormat(app, "Shelf", "60", "40", "1", "Gap", "0", "1", "No", "White"));
        label.addText(new LabelElement("T1", "P0", "Title", app.getString(R.string.LIST_Values_VariableTypeDirectValue), "K1",
                "Fresh milk", "0", "5", "6", "Sans", "Bold", "4", "3", "Yes", "No", "SAVED", "Black"));
        try (ServerSocket printerPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printerPort.setSoTimeout(3000);
            PrinterSettings printer = new PrinterSettings("Printer1", "Shelf printer", "Zebra", "Zebra GK420t",
                    app.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "1,5",
                    app.getString(R.string.GeneralDefault), app.getString(R.string.LIST_Values_PrinterPortEthernet),
                    "127.0.0.1", String.valueOf(printerPort.getLocalPort()));
            app.print.PrintTaskTracker tracker = new app.print.PrintTaskTracker((android.content.Context) app);

            new app.print.PrintTask(printer, label, "1", app, screen, false, null, tracker).doInBackground(null);

            org.junit.Assert.assertThrows(java.net.SocketTimeoutException.class, printerPort::accept);
            assertTrue(tracker.hasError);
        }
    }

    /**
     * A parallel-port printer is reached through the print server the settings name (a
     * ServerSocket on this machine): the request carries the printer's name and then the command.
     */
    @Test
    public void aParallelPrinterGetsTheCommandThroughThePrintServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            app.database.ConfigDbHelper config = new app.database.ConfigDbHelper(app);
            config.getConfigValue("WincentralIP");
            config.updateConfigValue("WincentralIP", "127.0.0.1");
            config.updateConfigValue("WincentralPort", String.valueOf(server.getLocalPort()));
            config.updateConfigValue("ConfigS2", app.getString(R.string.GeneralYES));
            PrinterSettings printer = shelfPrinter(R.string.LIST_Values_PrinterPortParallel, "LPT1", "0");

            new app.print.PrinterConnection(app, printer, "^XA^PQ1^XZ").print();

            String sent;
            try (Socket connection = server.accept()) {
                sent = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(sent, sent.startsWith("!¡!¡!PRINT\r\n!¡!¡!PRINTERNAMEShelf printer\r\n^XA^PQ1^XZ"));
        }
    }

    /** Custom table Shop (Code, Price) with row A1 chosen; the print screen opened on a label whose GS1-128 slot 0 is Shop's Price. */
    private static PrintLabelsActivity printGs1FromCustomTable() {
        Application app = RuntimeEnvironment.getApplication();
        new app.database.CustomDatabaseHelper(app).addDatabase("Shop", "!¡!¡!DATABASE_CUSTOMS_COLS|Code|Price");
        app.database.CustomTableDatabase shop = new app.database.CustomTableDatabase(app, "Shop",
                new java.util.ArrayList<>(java.util.Arrays.asList("!¡!¡!DATABASE_CUSTOMS_COLS", "Code", "Price")));
        shop.dropTable();
        shop.createTable();
        shop.getWritableDatabase().execSQL("insert into Shop values ('A1', '2.50')");
        new app.database.ValuesDbHelper(app).insertValue("Shop", "Code", "A1");
        String database = app.getString(R.string.LIST_Values_VariableTypeDatabase);
        String direct = app.getString(R.string.LIST_Values_VariableTypeDirectValue);
        app.model.ColorPalette palette = new app.model.ColorPalette(app, new String[]{"10", "00", "00", "00", "00", "00"},
                new String[]{database, direct, direct, direct, direct, direct},
                new String[]{"Shop|Price|0", "-", "-", "-", "-", "-"}, new String[]{"0", "", "", "", "", ""});
        Document2 label = new Document2(new LabelFormat(app, "Shelf", "60", "40", "1", "Gap", "0", "1", "No", "White"));
        label.addGs1128(new app.model.BarcodeGS1128("G1", "P0", "Batch", direct, "K1", "0", "GS1-128", "0", "5", "5",
                "2", "4", "10", "1", "Yes", "No", "Yes", "SAVED", palette));
        Intent intent = new Intent(app, PrintLabelsActivity.class).putExtra("passingDocument", label)
                .putExtra("passingDatabaseKey", "DatabaseCustom");
        return Robolectric.buildActivity(PrintLabelsActivity.class, intent).setup().get();
    }

    /**
     * A Bluetooth LE printer chosen while nothing has bound the LE service yet: the print is told
     * the printer is not connected and goes on to the label checks (no label chosen here).
     */
    @Test
    public void printingToAnLePrinterBeforeTheServiceIsBoundGoesOnToTheLabelChecks() {
        Application app = RuntimeEnvironment.getApplication();
        PrintLabelsActivity print = Robolectric.buildActivity(PrintLabelsActivity.class).setup().get();
        print.printer = shelfPrinter(R.string.LIST_Values_PrinterPortBluetoothLE, "00:11:22:33:44:55", "0");
        print.termsAccepted = true;

        PrintLabelsActivity.printLabels(print);

        assertEquals(app.getString(R.string.WARNING_LabelSelection), print.statusMessenger.lastMessage);
    }

    /** Leaving the print screen stops the timer that refreshes its print status. */
    @Test
    public void leavingThePrintScreenStopsItsStatusRefreshTimer() {
        org.robolectric.android.controller.ActivityController<PrintLabelsActivity> screen = Robolectric.buildActivity(PrintLabelsActivity.class).setup();
        java.util.Timer timer = screen.get().timer;

        screen.destroy();

        org.junit.Assert.assertThrows(IllegalStateException.class, () -> timer.schedule(new UiRefreshTask(screen.get()), 0));
    }

    /** A serial printer while the print server's port setting is empty: the job is shown as failed, not left in progress. */
    @Test
    public void aSerialPrinterWithoutAPrintServerPortFailsTheJob() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        app.database.ConfigDbHelper config = new app.database.ConfigDbHelper(app);
        config.getConfigValue("WincentralPort");
        config.updateConfigValue("WincentralPort", "");
        PrinterSettings printer = shelfPrinter(R.string.LIST_Values_PrinterPortSerial, "COM1", "0");
        app.print.PrintTaskTracker tracker = new app.print.PrintTaskTracker((android.content.Context) app);

        new app.print.PrintTask(printer, null, "0", app, screen, true, "^XA^PQ1^XZ", tracker).doInBackground(null);

        assertTrue(tracker.hasError);
    }
}
