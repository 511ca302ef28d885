package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.database.ConfigDbHelper;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.database.PrinterDatabase;
import app.label.LabelCommandBuilder;
import app.label.TsplLabelWriter;
import app.model.Document2;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import bluetooth.printer.BluetoothHelper;
import bluetooth.printer.BluetoothPrinterSession;
import bluetooth.printer.PrinterProbeThread;
import talvorix.posters.R;
import talvorix.editors.shared.activities.ActivitySelectorOptions;

/**
 * The Labels app's peripherals: a cutter is created and named in its slot, given a mode, chosen
 * as the printer's peripheral, sent by the printer language, and deleted again; so is a dispenser.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralsJobTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void labelsApp() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
    }

    /** Starts the screen that the last screen asked for, and checks it is the expected one. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivitySelectorOptions pick(ActivitySelectorOptions selector, String option) {
        ListView options = selector.findViewById(R.id.aosLSVOptions);
        for (int row = 0; row < options.getAdapter().getCount(); row++) {
            if (option.equals(options.getAdapter().getItem(row))) {
                options.performItemClick(null, row, row);
                return selector;
            }
        }
        throw new AssertionError(option + " is not offered");
    }

    private Document2 label() {
        return new Document2(new LabelFormat(app, "Shelf", "60", "40", "1",
                app.getString(R.string.LIST_Values_LabelTypeValue1), app.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
    }

    private String tspl(PrinterSettings printer) {
        return new TsplLabelWriter(printer, label(), "1", app).output;
    }

    private String cab(PrinterSettings printer) {
        return new LabelCommandBuilder(printer, label(), "1", app).commandBuffer;
    }

    @Test
    public void cutterIsConfiguredChosenForThePrinterAndDeleted() {
        // The main menu's first start stores the default printers.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        SettingsSelectorActivity settings = Robolectric.buildActivity(SettingsSelectorActivity.class).setup().get();
        ((ListView) settings.findViewById(R.id.ascLSVOptions)).performItemClick(null, 5, 5);
        PeripheralsActivity peripherals = next(settings, PeripheralsActivity.class);
        peripherals.findViewById(R.id.acpeBTNCutterList).performClick();
        CutterListActivity cutters = next(peripherals, CutterListActivity.class);

        cutters.findViewById(R.id.accBTNC1).performClick();
        CutterPropertiesActivity cutter = next(cutters, CutterPropertiesActivity.class);
        cutter.findViewById(R.id.apcLYTCutterName).performClick();
        answer("Knife");
        cutter.findViewById(R.id.apcLYTMode).performClick();
        ActivitySelectorOptions mode = pick(next(cutter, ActivitySelectorOptions.class),
                app.getString(R.string.LIST_Values_CutterModeNormal));
        cutter = next(mode, CutterPropertiesActivity.class);
        assertEquals("Knife", cutter.labelsNumberText.getText().toString());
        cutter.findViewById(R.id.apcBTNSave).performClick();
        cutter.onBackPressed();
        cutters = next(cutter, CutterListActivity.class);
        assertEquals("Knife", ((Button) cutters.findViewById(R.id.accBTNC1)).getText().toString());

        // The printer's peripheral: first the kind, then the cutter by its name.
        PrinterPropertiesActivity printer = Robolectric.buildActivity(PrinterPropertiesActivity.class,
                new Intent().putExtra("passingPrinterNumber", "Printer1")).setup().get();
        ((ListView) printer.findViewById(R.id.ascLSVOptions)).performItemClick(null, 14, 14);
        ActivitySelectorOptions kind = pick(next(printer, ActivitySelectorOptions.class),
                app.getString(R.string.LIST_Values_PrinterPeripheralCutter));
        pick(next(kind, ActivitySelectorOptions.class), "Knife");
        printer = next(kind, PrinterPropertiesActivity.class);
        // The default printer's brand is "Other company": the first back only says so, the second saves.
        printer.onBackPressed();
        printer.onBackPressed();

        PrinterSettings stored = new PrinterDatabase(app).getPrinterByInternalId("Printer1");
        assertEquals("Knife", stored.peripheral);
        assertTrue(tspl(stored).contains("SET CUTTER ON"));
        // A new cutter cuts once per label: no double cut.
        assertTrue(cab(stored).contains("C 1,0.00"));
        assertFalse(cab(stored).contains("C 1,0.00,"));

        // Deleting frees the slot: the printer's cutter is no longer found, so nothing cuts.
        cutters.findViewById(R.id.accBTNC1).performClick();
        cutter = next(cutters, CutterPropertiesActivity.class);
        cutter.findViewById(R.id.apcBTNDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cutters = next(cutter, CutterListActivity.class);
        assertFalse("Knife".contentEquals(((TextView) cutters.findViewById(R.id.accBTNC1)).getText()));
        assertNull(new CuttersDatabase(app).getCutter("Knife"));
        assertTrue(tspl(stored).contains("SET CUTTER OFF"));
        assertFalse(cab(stored).contains("C 1,"));

        // A named dispenser, once deleted, leaves its slot empty in the database and the list.
        peripherals.findViewById(R.id.acpeBTNDispenserList).performClick();
        DispenserConfigActivity list = next(peripherals, DispenserConfigActivity.class);
        list.findViewById(R.id.acdlBTND4).performClick();
        PropertiesDispenserActivity dispenser = next(list, PropertiesDispenserActivity.class);
        dispenser.findViewById(R.id.apdLYTDispenserName).performClick();
        answer("Peel Station 4");
        dispenser.findViewById(R.id.apdBTNSave).performClick();
        DispenserDatabase dispensers = new DispenserDatabase(app);
        assertNotNull(dispensers.getDispenserByName("Peel Station 4"));
        dispenser.findViewById(R.id.apdBTNDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        peripherals = next(dispenser, PeripheralsActivity.class);
        peripherals.findViewById(R.id.acpeBTNDispenserList).performClick();
        list = next(peripherals, DispenserConfigActivity.class);
        assertFalse("Peel Station 4".contentEquals(((TextView) list.findViewById(R.id.acdlBTND4)).getText()));
        assertNull(dispensers.getDispenserByName("Peel Station 4"));
    }

    @Test
    public void bluetoothLeDeviceScreenWithoutLeSupportGoesBackToThePrinter() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // A Bluetooth LE printer's address row opens the LE device screen with the printer; this
        // device has Bluetooth (on) but not LE, so the screen says so and returns to the printer
        // while it is being created.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrinterSettings printer = new PrinterDatabase(app).getPrinterByInternalId("Printer1");
        printer.port = app.getString(R.string.LIST_Values_PrinterPortBluetoothLE);
        BluetoothConfigActivity devices = Robolectric.buildActivity(BluetoothConfigActivity.class, new Intent()
                .putExtra("passingOrigin", "propertiesPrinter").putExtra("passingPrinter", printer)).create().get();

        assertEquals(app.getString(R.string.NOTICE_BLE_NotSupported), ShadowToast.getTextOfLatestToast());
        Intent started;
        do {
            started = shadowOf(devices).getNextStartedActivity();
        } while (started.getComponent() == null); // past the location permission request
        assertEquals(PrinterPropertiesActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(devices.isFinishing());
    }

    @Test
    public void bluetoothLeDeviceScreenWithoutAnAdapterKeepsItsWarning() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // A Bluetooth LE printer's address row opens the LE device screen with the printer, on a
        // device without Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PrinterSettings printer = new PrinterDatabase(app).getPrinterByInternalId("Printer1");
        printer.port = app.getString(R.string.LIST_Values_PrinterPortBluetoothLE);
        ActivityController<BluetoothConfigActivity> devices = Robolectric.buildActivity(BluetoothConfigActivity.class,
                new Intent().putExtra("passingOrigin", "propertiesPrinter").putExtra("passingPrinter", printer)).setup();

        // The screen stays up behind its warning, and Back leaves it.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(app.getString(R.string.WARNING_BluetoothUnavailable), shadowOf(warning).getMessage().toString());
        devices.get().onBackPressed();
        devices.pause().stop().destroy();
        assertTrue(devices.get().isFinishing());
    }

    @Test
    public void bluetoothLeDeviceScreenBackStartsOnlyTheScreenItCameFrom() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // Print labels opens the LE device screen on a device with Bluetooth LE; Back goes back
        // to print labels, and to no other screen.
        PrinterSettings printer = leDevicePrinter();
        BluetoothConfigActivity devices = Robolectric.buildActivity(BluetoothConfigActivity.class, new Intent()
                .putExtra("passingOrigin", "printLabels").putExtra("passingPrinter", printer)).setup().get();
        devices.onBackPressed();

        List<String> screens = new ArrayList<>();
        for (Intent started; (started = shadowOf(devices).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null) // past the location permission request
                screens.add(started.getComponent().getClassName());
        }
        assertEquals(Collections.singletonList(PrintLabelsActivity.class.getName()), screens);
    }

    @Test
    public void bluetoothLeDeviceScreenOfTheRegularAppStaysOnAboutWithoutAnAboutScreen() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // The regular app has no about screen of its own: About in the LE device screen's menu
        // opens nothing, and the screen stays.
        app.getApplicationInfo().labelRes = R.string.app_name_rfid;
        PrinterSettings printer = leDevicePrinter();
        BluetoothConfigActivity devices = Robolectric.buildActivity(BluetoothConfigActivity.class, new Intent()
                .putExtra("passingOrigin", "normalSelection").putExtra("passingPrinter", printer)).setup().get();

        assertTrue(devices.onOptionsItemSelected(new RoboMenuItem(R.id.mnuAbout)));
        assertFalse(devices.isFinishing());
    }

    @Test
    public void bluetoothPrinterProbeEndsWhenThePrinterDoesNotAnswer() throws InterruptedException {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // With the printer status setting on, picking a paired Bluetooth printer probes it for its
        // model; this printer connects but never answers.
        PrinterSettings printer = new PrinterDatabase(app).getPrinterByInternalId("Printer1");
        String model = printer.model;
        BluetoothPrinterSession session = probeSession(printer);
        session.helper = new BluetoothHelper(app) {
            @Override
            public synchronized void connect(BluetoothDevice device) {
                ShadowBluetoothDevice.reset(); // a new socket, as on a device, not the probe's closed one
                super.connect(device);
            }
        };
        Thread probe = new PrinterProbeThread(session, session.adapter.getRemoteDevice("00:11:22:33:44:55"));
        probe.setDaemon(true);
        probe.start();

        probe.join(10000);
        assertFalse(probe.isAlive());
        assertEquals(BluetoothHelper.STATE_NONE, session.helper.getState());
        assertEquals(model, printer.model);
    }

    @Test
    public void bluetoothPrinterProbeEndsWhenThePrinterCannotBeReached() throws Exception {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // With the printer status setting on, picking a paired Bluetooth printer probes it for its
        // model; this printer is switched off, so every connection to it fails.
        BluetoothPrinterSession session = probeSession(new PrinterDatabase(app).getPrinterByInternalId("Printer1"));
        BluetoothDevice device = session.adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device.createRfcommSocketToServiceRecord(BluetoothHelper.uuid)).setConnectException(new IOException("Host is down"));
        Thread probe = new PrinterProbeThread(session, device);
        probe.setDaemon(true);
        probe.start();

        probe.join(10000);
        assertFalse(probe.isAlive());
    }

    @Test
    public void bluetoothLeDeviceScreenOpenedWithoutAnOriginGoesBackToTheMainMenu() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // Printer properties reached without an origin (as from the inform-printer screen) get
        // the port Bluetooth LE chosen, and open the LE device screen; its Back goes to the main
        // menu like any other origin.
        PrinterSettings printer = leDevicePrinter();
        printer.ipAddress = app.getString(R.string.GeneralDefault);
        PrinterPropertiesActivity properties = Robolectric.buildActivity(PrinterPropertiesActivity.class, new Intent()
                .putExtra("passingPrinter", printer).putExtra("passingKey", "printerPort")
                .putExtra("passingPrinterNumber", "Printer1")).setup().get();
        BluetoothConfigActivity devices = next(properties, BluetoothConfigActivity.class);
        devices.onBackPressed();

        Intent started;
        do {
            started = shadowOf(devices).getNextStartedActivity();
        } while (started.getComponent() == null); // past the location permission request
        assertEquals(MainMenuActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A device with Bluetooth on and LE support, its LE service bound, and Printer1 on the LE port. */
    private PrinterSettings leDevicePrinter() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.buildService(BluetoothLeService.class).create().get().binder);
        PrinterSettings printer = new PrinterDatabase(app).getPrinterByInternalId("Printer1");
        printer.port = app.getString(R.string.LIST_Values_PrinterPortBluetoothLE);
        return printer;
    }

    /** The model probe's session for a paired Bluetooth printer, with the printer status setting on. */
    private BluetoothPrinterSession probeSession(PrinterSettings printer) {
        ConfigDbHelper config = new ConfigDbHelper(app);
        config.getConfigValue("ConfigS2");
        config.updateConfigValue("ConfigS2", app.getString(R.string.GeneralYES));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothPrinterSession session = new BluetoothPrinterSession(app, printer, "", true, null);
        session.adapter = BluetoothAdapter.getDefaultAdapter();
        return session;
    }
}
