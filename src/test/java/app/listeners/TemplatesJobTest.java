package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.database.ConfigDbHelper;
import app.db.LabelFileManager;
import talvorix.editors.shared.activities.ActivityBrowserFiles;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/**
 * The Labels app's PC templates and document printing, from the main menu: each list shows what
 * is stored on the card, and its item opens the print screen with it; printing itself waits for
 * the licence.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesJobTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void labelsAppWithCard() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainMenuActivity acceptedMenu() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        return menu;
    }

    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void templateFromTheCardIsFilledInAndPrintWaitsForTheLicence() throws IOException {
        File templates = new File(LabelFileManager.templatesDir);
        templates.mkdirs();
        try (FileWriter file = new FileWriter(new File(templates, "Shelf.prn"))) {
            file.write("^XA\n^FO10,10^FD[[Product]]^FS\n^FO10,40^FD[[Price]]^FS\n^XZ\n");
        }
        MainMenuActivity menu = acceptedMenu();
        // Templates are read from the card: the storage setting says so.
        new ConfigDbHelper(app).updateConfigValue("Storage", app.getString(R.string.LIST_Values_StorageModeSDCard));

        menu.findViewById(R.id.asmLytFunctions).performClick();
        FunctionsActivity functions = next(menu, FunctionsActivity.class);
        ((ListView) functions.findViewById(R.id.ascLSVOptions)).performItemClick(null, 5, 5);
        PrintTemplatesActivity print = next(functions, PrintTemplatesActivity.class);

        print.findViewById(R.id.apbLYTSelectedLabel).performClick();
        SelectorFilesActivity list = next(print, SelectorFilesActivity.class);
        ListView stored = list.findViewById(R.id.aosLSVOptions);
        assertEquals(1, stored.getAdapter().getCount());
        assertEquals("Shelf", stored.getAdapter().getItem(0));
        stored.performItemClick(null, 0, 0);

        print = next(list, PrintTemplatesActivity.class);
        assertEquals("Shelf", text(print, R.id.apbTXTSelectedLabelDefault));

        // Choosing the printer afterwards keeps the template.
        print.findViewById(R.id.apbLYTSelectedPrinter).performClick();
        ActivitySelectorOptions printers = next(print, ActivitySelectorOptions.class);
        ListView names = printers.findViewById(R.id.aosLSVOptions);
        String printer = (String) names.getAdapter().getItem(0);
        names.performItemClick(null, 0, 0);
        print = next(printers, PrintTemplatesActivity.class);
        assertEquals(printer, text(print, R.id.apbTXTSelectedPrinterDefault));
        assertEquals("Shelf", text(print, R.id.apbTXTSelectedLabelDefault));
        assertEquals("Product", text(print, R.id.apbBTNInput1));
        assertEquals("Price", text(print, R.id.apbBTNInput2));

        print.findViewById(R.id.apbBTNInput1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        input(shadowOf(dialog).getView()).setText("Milk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Milk", print.inputValues[0]);
        assertTrue(text(print, R.id.apbBTNInput1).endsWith("Milk"));

        print.findViewById(R.id.apbBTNPrint).performClick();
        assertEquals(app.getString(R.string.LICENSE_Templates),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pictureFromTheCardOpensInDocumentPrinting() throws IOException {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream file = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "shelf.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        MainMenuActivity menu = acceptedMenu();
        menu.findViewById(R.id.asmLytPictures).performClick();
        PrintDocumentsActivity documents = next(menu, PrintDocumentsActivity.class);
        assertEquals(app.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE), text(documents, R.id.apdTXTDocumentTypeSelected));

        documents.findViewById(R.id.apdLYTSelectedDocument).performClick();
        ActivityBrowserFiles browser = next(documents, ActivityBrowserFiles.class);
        ListView files = browser.findViewById(R.id.asfLSVOptions);
        int row = 0;
        while (!((File) files.getAdapter().getItem(row)).getName().equals("shelf.png")) {
            row++;
        }
        files.performItemClick(null, row, row);

        documents = next(browser, PrintDocumentsActivity.class);
        assertEquals("shelf.png", text(documents, R.id.apdTXTDocumentFileSelected));
        assertEquals("1", text(documents, R.id.apdTXTDocumentPages));
        documents.findViewById(R.id.apdBTNPrint).performClick();
        assertEquals(app.getString(R.string.LICENSE_Documents),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
