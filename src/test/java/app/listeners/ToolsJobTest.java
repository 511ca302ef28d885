package app.listeners;

import static talvorix.posters.ScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import com.android.vending.billing.IInAppBillingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.database.ConfigDbHelper;
import app.db.LabelFileManager;
import app.db.LabelTemplateActivity;
import app.model.Document2;
import app.model.LabelFormat;
import app.service.DataInitializer;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/**
 * The Labels app's tools: the functions menu imports GoLabel files as labels (with a paid plan),
 * the tools menu opens the list editor, a label kept on an FTP server (at 127.0.0.1) is exported
 * back to it and shared from the designer, and the online reprint reads a template's variables
 * from a web address (a server at 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private FakeFtpServer server;
    private UnixFakeFileSystem files;

    /** A store that answers the professional subscription: set by this test alone. */
    static class PaidStore extends IInAppBillingService.Unpaid {
        PaidStore() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle answer = super.getPurchases(apiVersion, packageName, type, token);
            if (type.equals("subs")) {
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList("subscription_professional")));
            }
            return answer;
        }
    }

    @Before
    public void labelsApp() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(app).initDatabases();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void goLabelFileIsImportedAsALabel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), new PaidStore());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File goLabel = new File(LabelFileManager.importDir, "shelf.ezpx");
        goLabel.getParentFile().mkdirs();
        Files.writeString(goLabel.toPath(), "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<Label xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><QLabelSDKVersion>1.0</QLabelSDKVersion>"
                + "<Dpi>203</Dpi><Setup LabelLength=\"40\" LabelWidth=\"120\" LabelType=\"1\"/><Layout VerAcross=\"1\" HorAcross=\"2\"/>"
                + "<GraphicShape xsi:type=\"Text\" IsPrint=\"true\" Locked=\"false\" X=\"80\" Y=\"40\" Direction=\"Angle0\""
                + " FontHeight=\"24\" FontWidth=\"12\"><ItemLabel>Price</ItemLabel><DispData>9.99</DispData>"
                + "<BoundRectWidth>120</BoundRectWidth><BoundRectHeight>24</BoundRectHeight></GraphicShape></Label>");

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        // The menu's billing connects: the paid plan travels on with the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.asmLytFunctions).performClick();
        FunctionsActivity functions = next(menu, FunctionsActivity.class);
        ((ListView) functions.findViewById(R.id.ascLSVOptions)).performItemClick(null, 7, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The system grants the storage permissions the screen asks for.
        String[] asked = shadowOf(functions).getLastRequestedPermission().requestedPermissions;
        functions.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("1 " + app.getString(R.string.NOTICE_LabelsImported), ShadowToast.getTextOfLatestToast());

        // Saved with the label's size (one of two across) and its text, and opened as any label.
        Document2 label = new LabelTemplateActivity(app, "shelf.ezpx").label;
        assertEquals("shelf.ezpx", label.format.name);
        assertEquals("60.0", LabelFormat.labelWidth);
        assertEquals("40", LabelFormat.labelHeight);
        assertEquals("2", label.format.columns);
        assertEquals(1, label.getTextCount());
        assertEquals("9.99", label.getText(0).width);

        // The tools menu, from the functions' action bar, opens the list editor.
        shadowOf(functions).clickMenuItem(R.id.mnuTools);
        ToolsMenuActivity tools = next(functions, ToolsMenuActivity.class);
        ((ListView) tools.findViewById(R.id.ascLSVOptions)).performItemClick(null, 5, 5);
        next(tools, EditorMenuActivity.class);
    }

    @Test
    public void aFileThatIsNoGoLabelIsPassedOverOnImport() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File broken = new File(LabelFileManager.importDir, "broken.ezpx");
        broken.getParentFile().mkdirs();
        Files.writeString(broken.toPath(), "not a label");

        new LabelFileManager(app, "GoLabel", null, null, null).importLabels();

        assertTrue(!new File(LabelFileManager.labelsDir, "broken.ezpx.blf").exists());
        broken.delete();
    }

    @Test
    public void ftpLabelIsExportedAndSharedFromTheDesigner() throws Exception {
        files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        files.add(new FileEntry("/Shelf.blf", "[[SET-__START]]\r\n[[SET-___NAME]]Shelf\r\n[[SET-__WIDTH]]60\r\n"
                + "[[SET-_HEIGHT]]40\r\n[[SET-___COLS]]1\r\n[[SET-__MEDIA]]" + app.getString(R.string.LIST_Values_LabelTypeValue1)
                + "\r\n[[SET-ROTATIO]]" + app.getString(R.string.LIST_Values_LabelRotation0)
                + "\r\n[[SET-__FILES]]1\r\n[[SET-__UPDAT]]NO\r\n[[SET-__COLOR]]#FFFFFF\r\n[[SET-___STOP]]\r\n"));
        server = new FakeFtpServer();
        server.setServerControlPort(0);
        server.setFileSystem(files);
        server.addUserAccount(new UserAccount("printer", "secret", "/"));
        server.start();
        ConfigDbHelper config = new ConfigDbHelper(app);
        config.updateConfigValue("Storage", app.getString(R.string.LIST_Values_StorageModeFTP));
        config.updateConfigValue("FTPAddress", "127.0.0.1:" + server.getServerControlPort());
        config.updateConfigValue("FTPUsername", "printer");
        config.updateConfigValue("FTPPassword", "secret");

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        menu.findViewById(R.id.asmLytEdit).performClick();
        LabelSelectorActivity selector = next(menu, LabelSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.ascLSVOptions)).performItemClick(null, 3, 3);
        SelectorFilesActivity labels = next(selector, SelectorFilesActivity.class);
        assertEquals("Shelf", labels.optionsList.getItemAtPosition(0));
        labels.optionsList.performItemClick(null, 0, 0);
        ActivityDocumentDesign design = next(labels, ActivityDocumentDesign.class);

        ((ListView) design.findViewById(R.id.aelLateralBar)).performItemClick(null, 10, 10);
        for (int i = 0; i < 100 && !files.exists("/Shelf.png"); i++) {
            Thread.sleep(50);
        }
        assertTrue(files.exists("/Shelf.png"));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ((FileEntry) files.getEntry("/Shelf.blf")).createInputStream().transferTo(saved);
        assertTrue(saved.toString("UTF-8").endsWith("[[SET-___STOP]]\r\n"));

        Intent chooser = shadowOf(design).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://talvorix.posters/files/Labels/Shelf.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void onlineReprintAsksForTheTemplatesVariables() throws Exception {
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/shelf.prn", exchange -> {
            byte[] template = "^XA\n^FO10,10^FD[[Product]]^FS\n^FO10,50^FD[[Price]]^FS\n^XZ\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, template.length);
            exchange.getResponseBody().write(template);
            exchange.close();
        });
        web.start();
        try {
            MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
            menu.findViewById(R.id.asmLytFunctions).performClick();
            FunctionsActivity functions = next(menu, FunctionsActivity.class);
            ((ListView) functions.findViewById(R.id.ascLSVOptions)).performItemClick(null, 3, 3);
            OnlineReprintActivity reprint = next(functions, OnlineReprintActivity.class);
            // The printer is chosen from the stored ones and comes back with the screen.
            reprint.selectedPrinterLayout.performClick();
            ActivitySelectorOptions printers = next(reprint, ActivitySelectorOptions.class);
            ListView names = printers.findViewById(R.id.aosLSVOptions);
            String printer = (String) names.getItemAtPosition(0);
            names.performItemClick(null, 0, 0);
            reprint = next(printers, OnlineReprintActivity.class);
            assertEquals(printer, reprint.selectedPrinterText.getText().toString());

            reprint.addressEditText.setText("http://127.0.0.1:" + web.getAddress().getPort() + "/shelf.prn");
            reprint.variablesButton.performClick();
            for (int i = 0; i < 100 && reprint.input2Button.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Product", reprint.input1Button.getText().toString());
            assertEquals("Price", reprint.input2Button.getText().toString());
            assertEquals(View.VISIBLE, reprint.input2Button.getVisibility());
            assertEquals(View.GONE, reprint.input3Button.getVisibility());
        } finally {
            web.stop(0);
        }
    }
}
