package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.legacy.LegacyConfig;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.printing.PrintService;
import app.service.DataInitializer;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/**
 * Labels app: the main menu's automation countdown opens the PDF automation screen, whose print
 * service runs only with a plan that includes it; the read-and-print tile prints a saved label
 * with the code the scanner app reads, on the default printer (a ServerSocket on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void labelsApp() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(app).initDatabases();
    }

    @Test
    public void countdownOpensAutomationAndReadAndPrintPrintsTheScannedCode() throws Exception {
        // Settings, automation: PDF automation and background automation set to YES.
        SettingsSelectorActivity settings = Robolectric.buildActivity(SettingsSelectorActivity.class).setup().get();
        settings.optionsListView.performItemClick(null, 7, 7);
        SelectorActivity automationSettings = open(shadowOf(settings).getNextStartedActivity(), SelectorActivity.class);
        for (int row : new int[]{4, 2}) {
            automationSettings.optionsList.performItemClick(null, row, row);
            ActivitySelectorOptions yesNo = open(shadowOf(automationSettings).getNextStartedActivity(), ActivitySelectorOptions.class);
            assertEquals(app.getString(R.string.GeneralYES), yesNo.listView.getItemAtPosition(1));
            yesNo.listView.performItemClick(null, 1, 1);
            automationSettings = open(shadowOf(yesNo).getNextStartedActivity(), SelectorActivity.class);
        }

        // The countdown ends on the automation screen; without the plan its service does not start.
        AutomationActivity automation = open(countdownEnds(startMenu()), AutomationActivity.class);
        assertEquals(app.getString(R.string.Notice_LicenseAutomationRequired), ShadowToast.getTextOfLatestToast());
        assertFalse(startsPrintService(automation));

        // With the plan (set by this test alone) the screen starts the automation print service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new ToolsJobTest.PaidStore());
        automation = open(countdownEnds(startMenu()), AutomationActivity.class);
        assertTrue(startsPrintService(automation));

        // The label type chosen on the screen is the one the print service labels PDFs with.
        automation.labelTypeLayout.performClick();
        ActivitySelectorOptions types = open(shadowOf(automation).getNextStartedActivity(), ActivitySelectorOptions.class);
        String chosen = (String) types.listView.getItemAtPosition(1);
        types.listView.performItemClick(null, 1, 1);
        automation = open(shadowOf(types).getNextStartedActivity(), AutomationActivity.class);
        assertEquals(chosen, automation.labelTypeText.getText().toString());
        automation.widthLayout.performClick();
        AlertDialog width = ShadowAlertDialog.getLatestAlertDialog();
        editTextIn(shadowOf(width).getView()).setText("80");
        width.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("80", automation.widthText.getText().toString());
        PrintService service = Robolectric.buildService(PrintService.class).create().get();
        assertEquals(chosen, service.labelType);
        assertEquals("80", service.labelWidth);

        Document2 label = new Document2(new LabelFormat(app, "Crate", "60", "40", "1", "Gap", "0", "1", "No", "White"));
        label.addText(new LabelElement("T1", "P0", "Code", app.getString(R.string.LIST_Values_VariableTypeReadAndPrint), "K1",
                "-", "0", "5", "6", "Sans", "Bold", "4", "3", "Yes", "No", "SAVED", "Black"));
        new LabelExporter(label, "Crate", app, null);

        try (ServerSocket printerPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printerPort.setSoTimeout(10000);
            PrinterDatabase printers = new PrinterDatabase(app);
            printers.updatePrinter(1, "Printer1", "YES", "Dock", "Zebra", "ZT230", app.getString(R.string.LIST_Values_PrinterRibbonOFF),
                    "3", "10", "0", "0", "0", "-", app.getString(R.string.LIST_Values_PrinterPortEthernet), "127.0.0.1",
                    String.valueOf(printerPort.getLocalPort()), "YES");

            // With automation the most used function, its tile opens the screen, whose back returns
            // to the menu; there the countdown is cancelled and the read-and-print tile is used.
            new LegacyConfig(app).saveSetting(app.getString(R.string.zCounterAutomation), "9", app.getString(R.string.zConfigOldS9));
            MainMenuActivity menu = startMenu();
            menu.findViewById(R.id.asmBTNAutomationCancel).performClick();
            menu.findViewById(R.id.asmLytMostUsed).performClick();
            automation = open(shadowOf(app).getNextStartedActivity(), AutomationActivity.class);
            automation.onBackPressed();
            menu = startMenu(shadowOf(automation).getNextStartedActivity());
            menu.findViewById(R.id.asmBTNAutomationCancel).performClick();
            menu.findViewById(R.id.asmLytReadAndPrint).performClick();
            PrintLabelsActivity print = open(shadowOf(menu).getNextStartedActivity(), PrintLabelsActivity.class);

            print.selectedLabelLayout.performClick();
            SelectorFilesActivity labels = open(shadowOf(print).getNextStartedActivity(), SelectorFilesActivity.class);
            labels.optionsList.performItemClick(null, 0, 0);
            print = open(shadowOf(labels).getNextStartedActivity(), PrintLabelsActivity.class);
            assertEquals("Dock", print.selectedPrinterText.getText().toString());
            assertEquals("Crate", print.selectedLabelText.getText().toString());

            // The print area asks for the camera, then for a scan; the scanner app answers.
            print.printLayout.performClick();
            print.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent scan = shadowOf(print).getNextStartedActivityForResult().intent;
            assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
            shadowOf(print).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "8412345678905").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
            shadowOf(Looper.getMainLooper()).idle();

            String sent;
            try (Socket connection = printerPort.accept()) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                sent = bytes.toString(StandardCharsets.ISO_8859_1.name());
            }
            assertTrue(sent, sent.startsWith("^XA"));
            assertTrue(sent, sent.contains("^FD8412345678905"));
            assertTrue(sent, sent.trim().endsWith("^XZ"));
            // The print screen follows the job to its end, as for a print without scan.
            PrintLabelJobTest.endPrintTasks();
            assertTrue(print.statusMessenger.completed);
        }
    }

    @Test
    public void unreadablePdfPrintsNoLabel() throws Exception {
        // The print service has printed an earlier PDF; the next PDF it is told of cannot be read.
        try (ServerSocket printerPort = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            printerPort.setSoTimeout(3000);
            new PrinterDatabase(app).updatePrinter(1, "Printer1", "YES", "Dock", "Zebra", "ZT230", app.getString(R.string.LIST_Values_PrinterRibbonOFF),
                    "3", "10", "0", "0", "0", "-", app.getString(R.string.LIST_Values_PrinterPortEthernet), "127.0.0.1",
                    String.valueOf(printerPort.getLocalPort()), "YES");
            ServiceController<PrintService> running = Robolectric.buildService(PrintService.class).create();
            PrintService service = running.get();
            service.printJob = new Document2(new LabelFormat(app, "earlierpdf", "50", "50", "1", "Gap", "0", "1", "No", "White"));
            File pdf = new File(app.getCacheDir(), "order.pdf");

            PrintService.printPdf(service, pdf.getPath());
            shadowOf(Looper.getMainLooper()).idle();

            // The user is told, and nothing reaches the printer: not the earlier PDF's label either.
            assertEquals(app.getString(R.string.NOTICE_ErrorPrinting), ShadowToast.getTextOfLatestToast());
            try (Socket connection = printerPort.accept()) {
                fail("a label was sent for an unreadable PDF");
            } catch (SocketTimeoutException nothingSent) {
            }
            running.destroy();
        }
    }

    private static MainMenuActivity startMenu() {
        return startMenu(new Intent(RuntimeEnvironment.getApplication(), MainMenuActivity.class));
    }

    private static MainMenuActivity startMenu(Intent intent) {
        MainMenuActivity menu = open(intent, MainMenuActivity.class);
        if (!menu.termsAccepted) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Lets the last second of the countdown pass (the timer ticks once a second). */
    private static Intent countdownEnds(MainMenuActivity menu) throws InterruptedException {
        menu.countdownSeconds = 0;
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(menu).getNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                started = null; // the last screen's permission request
            }
        }
        return started;
    }

    private static boolean startsPrintService(Activity screen) {
        for (Intent service; (service = shadowOf(screen).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && service.getComponent().getClassName().equals(PrintService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(intent.toString(), type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
