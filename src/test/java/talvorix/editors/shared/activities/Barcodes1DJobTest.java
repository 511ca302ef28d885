package talvorix.editors.shared.activities;

import static talvorix.posters.ScreenSteps.next;
import static talvorix.posters.ScreenSteps.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.canvas.LabelRenderer;
import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.db.LabelTemplateActivity;
import app.label.LabelCommandBuilder3;
import app.label.ZplBuilder;
import app.model.Document2;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;

/**
 * A Codabar, an ITF-14 and a GS1-128 barcode added through the barcode type selector and set in
 * their property screens (the GS1-128 one with its application identifier rows), saved as a label
 * file, read back, shown on the design screen, drawn and printed in ZPL.
 */
@RunWith(RobolectricTestRunner.class)
public class Barcodes1DJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedBarcodesAreSavedReadBackAndPrinted() {
        new PrinterDatabase(context).addDefaultPrinters();
        Document2 document = newDocument();

        ActivityFieldPropertiesBarcodeCodabar codabar = open(fromSelector(document, R.id.absBTNBarcodeCodabar),
                ActivityFieldPropertiesBarcodeCodabar.class);
        // The start character is picked from the option list, which hands the field back.
        codabar.barPrefixDefault.performClick();
        ActivitySelectorOptions options = next(codabar, ActivitySelectorOptions.class);
        ActivitySelectorOptions.getListView(options).performItemClick(null, 1, 1);
        codabar = next(options, ActivityFieldPropertiesBarcodeCodabar.class);
        assertEquals(context.getString(R.string.LIST_Values_BarcodeCodabarPreSufixB), codabar.barPrefixDefault.getText().toString());
        codabar.barcodeDataDefault.setText("123456");
        codabar.posXDefault.setText("10");
        codabar.posYDefault.setText("5");
        codabar.heightDefault.setText("12");
        codabar.barSuffixDefault.setText(context.getString(R.string.LIST_Values_BarcodeCodabarPreSufixC));
        document = saved(codabar, codabar.addButton);

        ActivityFieldPropertiesBarcodeITF14 itf = open(fromSelector(document, R.id.absBTNBarcodeITF14),
                ActivityFieldPropertiesBarcodeITF14.class);
        itf.txtBarcodeDataDefault.setText("1234567890123");
        itf.txtBarcodePosXDefault.setText("20");
        itf.txtBarcodePosYDefault.setText("25");
        itf.txtBarcodeHeightDefault.setText("14");
        itf.txtBarWidthDefault.setText("1.5");
        itf.txtBarSpaceDefault.setText("2");
        document = saved(itf, itf.btnAdd);

        ActivityFieldPropertiesBarcodeGS1128 gs1 = open(fromSelector(document, R.id.absBTNBarcodeGS1128),
                ActivityFieldPropertiesBarcodeGS1128.class);
        gs1.posXDefaultText.setText("30");
        gs1.posYDefaultText.setText("40");
        gs1.heightDefaultText.setText("16");
        gs1.setUpButton.performClick();
        ActivityPropertiesGS1 rows = next(gs1, ActivityPropertiesGS1.class);
        // Back from the first row's variable-type selector opens the rows screen once.
        rows.dataSourceDefault1.performClick();
        ActivitySelectorOptions types = next(rows, ActivitySelectorOptions.class);
        types.onBackPressed();
        rows = next(types, ActivityPropertiesGS1.class);
        assertEquals(null, shadowOf(types).getNextStartedActivity());
        rows.selectedIa1Text.setText("10");
        rows.dataSourceDefault1.setText(context.getString(R.string.LIST_Values_VariableTypeDirectValue));
        rows.ia1ResolvedText.setText("LOT42");
        rows.saveButton.performClick();
        rows.onBackPressed();
        gs1 = next(rows, ActivityFieldPropertiesBarcodeGS1128.class);
        assertEquals("(10)LOT42", gs1.resolvedTextDefaultText.getText().toString());
        document = saved(gs1, gs1.saveButton);

        new File(context.getFilesDir(), "Labels").mkdirs();
        new LabelExporter(document, "barcodes", context, null);
        Document2 read = new LabelTemplateActivity(context, "barcodes").getLabel();

        assertEquals(1, read.getCodabarCount());
        assertEquals("123456", read.getCodabar(0).fillColor);
        assertEquals("10", read.getCodabar(0).height);
        assertEquals(context.getString(R.string.LIST_Values_BarcodeCodabarPreSufixB), read.getCodabar(0).prefix);
        assertEquals(context.getString(R.string.LIST_Values_BarcodeCodabarPreSufixC), read.getCodabar(0).suffix);
        assertEquals(1, read.getItf14Count());
        assertEquals("1234567890123", read.getItf14(0).fillColor);
        assertEquals("20", read.getItf14(0).height);
        assertEquals("1.5", read.getItf14(0).bearerThickness);
        // The ITF-14 screen gives the code its key as id, by which the design screen maps it.
        assertEquals(read.getItf14(0).name, read.getItf14(0).getId());
        assertEquals(1, read.getGs1Count());
        assertEquals("(10)LOT42", read.getGs1(0).fillColor);
        assertEquals("10", read.getGs1(0).palette.names[0]);
        assertEquals("LOT42", read.getGs1(0).palette.hashes[0]);

        // The design screen draws each read barcode on the page.
        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class,
                new Intent(context, ActivityDocumentDesign.class).putExtra("passingDocument", read)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        assertTrue(drawn(design, read.getCodabar(0).name));
        assertTrue(drawn(design, read.getItf14(0).name));
        assertTrue(drawn(design, read.getGs1(0).name));

        // The label renderer draws each of them.
        new LabelRenderer(context, read, true, null).drawLabel(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)),
                true, false, new ArrayList<String>(), 800, 480);
        assertNotNull(read.getCodabar(0).getBitmap());
        assertNotNull(read.getItf14(0).getBitmap());
        assertNotNull(read.getGs1(0).getBitmap());

        // ZPL places each at its typed position (8 dots a millimetre), the GS1-128 one with the
        // screen's multiplicity as module width.
        String zpl = new ZplBuilder(new PrinterSettings("Printer1", "Shelf printer", "Zebra", "Zebra GK420t",
                context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                context.getString(R.string.GeneralDefault), context.getString(R.string.LIST_Values_PrinterPortEthernet),
                "127.0.0.1", "9100"), read, "1", context, false).output;
        assertTrue(zpl, zpl.contains("^FO80,40"));
        assertTrue(zpl, zpl.contains("^FD123456"));
        assertTrue(zpl, zpl.contains("^FO160,200"));
        assertTrue(zpl, zpl.contains("^FD1234567890123"));
        assertTrue(zpl, zpl.contains("^FO240,320^BY1,3.0"));
        assertTrue(zpl, zpl.contains("^FD>;>810LOT42"));
        // EZPL sends each typed bar height: 12, 14 and 16 mm.
        String ezpl = new LabelCommandBuilder3(new PrinterSettings("Printer1", "Shelf printer", "Godex", "Godex G500",
                context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                context.getString(R.string.GeneralDefault), context.getString(R.string.LIST_Values_PrinterPortEthernet),
                "127.0.0.1", "9100"), read, "1", context, false).output;
        assertTrue(ezpl, ezpl.contains("BO,80,40,2,4,96,"));
        assertTrue(ezpl, ezpl.contains("BZ,160,200,2,4,112,"));
        assertTrue(ezpl, ezpl.contains("BU,240,320,1,1,128,"));
    }

    @Test
    public void gs1RowsWithNoDefaultPrinterTellTheUser() {
        Document2 document = newDocument();
        ActivityFieldPropertiesBarcodeGS1128 gs1 = open(fromSelector(document, R.id.absBTNBarcodeGS1128),
                ActivityFieldPropertiesBarcodeGS1128.class);
        gs1.setUpButton.performClick();
        // With no printer set up the values cannot be resolved: the rows screen opens and says so.
        next(gs1, ActivityPropertiesGS1.class);
        assertEquals(context.getString(R.string.GeneralError), ShadowToast.getTextOfLatestToast());
    }

    /** An empty 100 x 60 mm label document. */
    private Document2 newDocument() {
        return new Document2(new LabelFormat(context, "Barcodes", "100", "60", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
    }

    private static boolean drawn(ActivityDocumentDesign design, String key) {
        for (String[] column : design.renderer.cells) {
            for (String cell : column) {
                if (key.equals(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The barcode type selector, opened with the design screen's extras, after a tap on one type. */
    private Intent fromSelector(Document2 document, int button) {
        Intent intent = new Intent(context, ActivitySelectorBarcodeType.class).putExtra("passingDocument", document);
        ActivitySelectorBarcodeType selector = Robolectric.buildActivity(ActivitySelectorBarcodeType.class, intent).setup().get();
        selector.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(selector).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An identifier picked for a row whose source is a counter opens only the variable-type selector. */
    @Test
    public void pickedIdentifierOpensOnlyTheTypeSelector() {
        new PrinterDatabase(context).addDefaultPrinters();
        ActivityFieldPropertiesBarcodeGS1128 gs1 = open(fromSelector(newDocument(), R.id.absBTNBarcodeGS1128),
                ActivityFieldPropertiesBarcodeGS1128.class);
        gs1.setUpButton.performClick();
        ActivityPropertiesGS1 rows = next(gs1, ActivityPropertiesGS1.class);
        rows.dataSourceDefault1.setText(context.getString(R.string.LIST_Values_VariableTypeCounter));
        rows.selectedIa1Text.performClick();
        ActivitySelectorOptionsDescriptions identifiers = next(rows, ActivitySelectorOptionsDescriptions.class);
        identifiers.optionsList.performItemClick(null, 1, 1);
        rows = next(identifiers, ActivityPropertiesGS1.class);
        next(rows, ActivitySelectorOptions.class);
        assertEquals(null, shadowOf(rows).getNextStartedActivity());
    }

    /** Back from the identifier list opened for a GS1 field link returns to the rows screen. */
    @Test
    public void backFromGs1FieldLinkListReturnsToTheRows() {
        ActivitySelectorOptionsDescriptions links = open(new Intent(context, ActivitySelectorOptionsDescriptions.class)
                .putExtra("passingDocument", newDocument()).putExtra("passingKey", "GS1FieldLink1"),
                ActivitySelectorOptionsDescriptions.class);
        links.onBackPressed();
        next(links, ActivityPropertiesGS1.class);
    }
}
