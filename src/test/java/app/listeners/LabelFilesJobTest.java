package app.listeners;

import static talvorix.posters.ScreenSteps.next;
import static talvorix.posters.ScreenSteps.type;
import static talvorix.posters.ScreenSteps.editText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

/**
 * The labels app's file job: a sample label opened in the designer with its fields, then renamed,
 * duplicated and deleted from the label menu, each action seen in the label files and the recent
 * labels history.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelFilesJobTest {

    @Test
    public void sampleLabelIsRenamedDuplicatedAndDeleted() {
        RuntimeEnvironment.getApplication().getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        File labels = new File(menu.getFilesDir(), "Labels");

        // A sample label: saved when it is chosen, and shown in the designer with its fields.
        SelectorFilesActivity files = files(menu, 11);
        files.optionsList.performItemClick(null, 0, 0);
        ActivityDocumentDesign design = next(files, ActivityDocumentDesign.class);
        assertEquals("SampleSeaFood", design.currentDocument.format.name);
        assertEquals(25, design.currentDocument.getTextCount());
        assertEquals(1, design.currentDocument.getBarcodeCount());
        assertTrue(new File(labels, "SampleSeaFood.blf").exists());

        // Renamed: the files move to the new name, and the history follows.
        design.onBackPressed();
        files = files(next(design, MainMenuActivity.class), 5);
        files.optionsList.performItemClick(null, 0, 0);
        type("Tuna");
        assertEquals(menu.getString(R.string.NOTICE_FileRenamed), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(labels, "Tuna.blf").exists() && new File(labels, "Tuna.png").exists());
        assertFalse(new File(labels, "SampleSeaFood.blf").exists() || new File(labels, "SampleSeaFood.png").exists());

        // Duplicated: both stand.
        files = files(next(files, LabelSelectorActivity.class), 7);
        files.optionsList.performItemClick(null, 0, 0);
        type("Tuna copy");
        assertEquals(menu.getString(R.string.NOTICE_FileCopied), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(labels, "Tuna copy.blf").exists() && new File(labels, "Tuna copy.png").exists());
        assertTrue(new File(labels, "Tuna.blf").exists());

        // Deleted after YES: its files go, and the main menu's recent labels keep only the copy.
        files = files(next(files, LabelSelectorActivity.class), 9);
        int tuna = ((ArrayAdapter<String>) files.optionsList.getAdapter()).getPosition("Tuna");
        files.optionsList.performItemClick(null, tuna, tuna);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(menu.getString(R.string.NOTICE_LabelDeleted), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(labels, "Tuna.blf").exists() || new File(labels, "Tuna.png").exists());
        assertEquals(Arrays.asList("Tuna copy"), Robolectric.buildActivity(MainMenuActivity.class).setup().get().documentNames);

        // The copy opens under its own name with the sample's fields.

        files = files(next(files, LabelSelectorActivity.class), 3);
        files.optionsList.performItemClick(null, 0, 0);
        Document2 reopened = next(files, ActivityDocumentDesign.class).currentDocument;
        assertEquals("Tuna copy", reopened.format.name);
        assertEquals(25, reopened.getTextCount());
    }

    /** From the given label menu's row at the position to the label list. */
    private static SelectorFilesActivity files(LabelSelectorActivity selector, int position) {
        ((ListView) selector.findViewById(R.id.ascLSVOptions)).performItemClick(null, position, position);
        return next(selector, SelectorFilesActivity.class);
    }

    /** From the main menu through its label menu's row at the position to the label list. */
    private static SelectorFilesActivity files(MainMenuActivity menu, int position) {
        menu.findViewById(R.id.asmLytEdit).performClick();
        return files(next(menu, LabelSelectorActivity.class), position);
    }
}
