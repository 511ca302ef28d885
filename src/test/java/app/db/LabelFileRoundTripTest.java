package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.database.ConfigDbHelper;

import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import talvorix.posters.R;

/**
 * Saves a label with a text, a barcode and a rectangle through LabelExporter and reads it back
 * through LabelTemplateActivity, as the editor and the label list do.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelFileRoundTripTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLabelReadsBackAsTheSameDocument() throws IOException {
        new File(context.getFilesDir(), "Labels").mkdirs();
        String ean13 = context.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
        Document2 saved = new Document2(new LabelFormat(context, "Shelf", "60", "40", "2", "Gap",
                "0", "1", "No", "White"));
        saved.addText(new LabelElement("T1", "P0", "Title", "Direct", "K1", "Fresh milk", "0", "5", "6",
                "Sans", "Bold", "4", "3", "Yes", "No", "SAVED", "Black"));
        saved.addBarcode(new BaseElement("B1", "P0", "Code", "Direct", "K2", "400638133393", ean13, "90",
                "10", "20", "2", "4", "15", "1", "Yes", "Yes", "Yes", "LOCKED"));
        saved.addRectangle(new ArrowElement("R1", "P0", "Frame", "1", "2", "0", "30", "50", "0.5",
                "SAVED", "Yes", "3", "Red"));

        new LabelExporter(saved, "shelf", context, null);
        assertTrue(new File(context.getFilesDir(), "Labels/shelf.blf").exists());
        LabelFormat.labelWidth = null;

        Document2 read = new LabelTemplateActivity(context, "shelf").getLabel();

        assertEquals("Shelf", read.format.name);
        assertEquals("2", read.format.columns);
        assertEquals("Gap", read.format.labelType);
        assertEquals("60", LabelFormat.labelWidth);
        assertEquals("40", LabelFormat.labelHeight);

        assertEquals(1, read.getTextCount());
        assertEquals("Fresh milk", read.getText(0).width);
        assertEquals("5", read.getText(0).rotation);
        assertEquals(1, read.getBarcodeCount());
        assertEquals("400638133393", read.getBarcode(0).fillColor);
        assertEquals(ean13, read.getBarcode(0).strokeColor);
        assertEquals("LOCKED", read.getBarcode(0).zIndex);
        assertEquals(1, read.getRectangleCount());
        assertEquals("Frame", read.getRectangle(0).color);
        assertEquals("0.5", read.getRectangle(0).opacity);

        // Saved again, the document read back gives the very same file, record for record.
        new LabelExporter(read, "shelf2", context, null);
        assertEquals(readFile("Labels/shelf.blf"), readFile("Labels/shelf2.blf"));
        assertEquals(0, read.getEllipseCount() + read.getLineCount() + read.getPictureCount()
                + read.getParagraphCount() + read.getQrCount() + read.getGs1Count());
    }

    private String readFile(String name) throws IOException {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void labelsMoveToInternalStorageWhenTheCardHasNoListsFolder() throws IOException {
        new File(context.getFilesDir(), "Labels").mkdirs();
        new File(LabelFileManager.labelsDir).mkdirs();
        Files.write(new File(LabelFileManager.labelsDir, "moved.blf").toPath(), "label".getBytes(StandardCharsets.UTF_8));
        assertFalse(new File(LabelFileManager.listsDir).exists());

        new LabelFileManager(context, "INITIALIZATION", null, null, null)
                .migrateStorage(context.getString(R.string.LIST_Values_StorageModeInternal));

        assertEquals("label", readFile("Labels/moved.blf"));
    }

    @Test
    public void previewOfALabelWithTheCardUnmountedIsThePlaceholder() {
        ConfigDbHelper config = new ConfigDbHelper(context);
        config.getConfigValue("Storage");
        config.updateConfigValue("Storage", context.getString(R.string.LIST_Values_StorageModeSDCard));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        assertNotNull(new LabelFileManager(context, "LABEL", "shelf", null, null).loadPreview("shelf"));
    }
}
