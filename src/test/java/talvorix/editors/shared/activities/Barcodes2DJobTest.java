package talvorix.editors.shared.activities;

import static talvorix.posters.ScreenSteps.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.db.LabelExporter;
import app.db.LabelTemplateActivity;
import app.label.ZplBuilder;
import app.model.Document2;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;

/**
 * A QR code, a Data Matrix and a PDF417 added through the barcode-type selector and their property
 * screens, with values typed in the screens' dialogs and picked on the option selector, saved as a
 * label file, read back, mapped on the design screen and printed in ZPL.
 */
@RunWith(RobolectricTestRunner.class)
public class Barcodes2DJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedBarcodesAreSavedReadBackAndPrinted() {
        String yes = context.getString(R.string.LIST_Values_FieldTextVisibleYes);
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        Document2 document = new Document2(new LabelFormat(context, "Codes", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));

        ActivityFieldPropertiesBarcodeQR qr = open(ActivityFieldPropertiesBarcodeQR.class, newField(document, R.id.absBTNBarcodeQR));
        type(qr.barcodeValueDefaultText, "QR-DATA");
        type(qr.posXDefaultText, "5");
        type(qr.posYDefaultText, "6");
        type(qr.lineWidthDefaultText, "1.5");
        qr = choose(qr, qr.errorDefaultText, context.getString(R.string.LIST_Values_QRErrorQ));
        qr = choose(qr, qr.modelDefaultText, context.getString(R.string.LIST_Values_QRModel2));
        qr = choose(qr, qr.rotationDefaultText, rotation0);
        qr = choose(qr, qr.visibleDefaultText, yes);
        document = saved(qr, qr.addButton);

        ActivityFieldPropertiesBarcodeDatamatrix matrix = open(ActivityFieldPropertiesBarcodeDatamatrix.class,
                newField(document, R.id.absBTNBarcodeDatamatrix));
        type(matrix.barcodeValueDefault, "DM-DATA");
        type(matrix.posXDefault, "10");
        type(matrix.posYDefault, "11");
        type(matrix.sSizeDefault, "0.5");
        type(matrix.hPropDefault, "2");
        // The name is checked against the fields already on the label, the QR code among them.
        type(matrix.fieldNameDefault, "Box code");
        matrix = choose(matrix, matrix.charsetDefault, context.getString(R.string.LIST_Values_DatamatrixCharset3));
        matrix = choose(matrix, matrix.errorDefault, context.getString(R.string.LIST_Values_DatamatrixErrorC6));
        matrix = choose(matrix, matrix.rotationDefault, rotation0);
        matrix = choose(matrix, matrix.visibleDefault, yes);
        document = saved(matrix, matrix.saveButton);

        ActivityFieldPropertiesBarcodePDF417 pdf = open(ActivityFieldPropertiesBarcodePDF417.class,
                newField(document, R.id.absBTNBarcodePDF417));
        type(pdf.barcodeValueDefaultView, "PDF-DATA");
        type(pdf.posXDefaultView, "20");
        type(pdf.posYDefaultView, "21");
        type(pdf.heightPropDefaultView, "3");
        type(pdf.columnsDefaultView, "4");
        type(pdf.linesDefaultView, "7");
        pdf = choose(pdf, pdf.errorDefaultView, context.getString(R.string.LIST_Values_PDF417ErrorLevel14));
        pdf = choose(pdf, pdf.styleDefaultView, context.getString(R.string.LIST_Values_PDF417StyleTruncated));
        pdf = choose(pdf, pdf.rotationDefaultView, rotation0);
        pdf = choose(pdf, pdf.visibleDefaultView, yes);
        document = saved(pdf, pdf.saveButton);

        new File(context.getFilesDir(), "Labels").mkdirs();
        new LabelExporter(document, "codes", context, null);
        Document2 read = new LabelTemplateActivity(context, "codes").getLabel();

        assertEquals(1, read.getQrCount());
        assertEquals("QR-DATA", read.getQr(0).fillColor);
        assertEquals(context.getString(R.string.LIST_Values_QRErrorQ), read.getQr(0).borderColor);
        assertEquals("1.5", read.getQr(0).shadowColor);
        assertEquals(1, read.getDataMatrixCount());
        assertEquals("DM-DATA", read.getDataMatrix(0).fillColor);
        assertEquals("Box code", read.getDataMatrix(0).name);
        assertEquals("0.5", read.getDataMatrix(0).moduleSize);
        assertEquals(context.getString(R.string.LIST_Values_DatamatrixErrorC6), read.getDataMatrix(0).errorCorrection);
        assertEquals("2", read.getDataMatrix(0).heightProportion);
        assertEquals(1, read.getPdf417Count());
        assertEquals("PDF-DATA", read.getPdf417(0).fillColor);
        assertEquals("4", read.getPdf417(0).backgroundColor);
        assertEquals(context.getString(R.string.LIST_Values_PDF417ErrorLevel14), read.getPdf417(0).textAlign);

        // The design screen draws each read code and maps it at its typed place.
        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class,
                new Intent(context, ActivityDocumentDesign.class).putExtra("passingDocument", read)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        assertNotNull(design.currentDocument.getQr(0).getBitmap());
        assertNotNull(design.currentDocument.getDataMatrix(0).getBitmap());
        assertNotNull(design.currentDocument.getPdf417(0).getBitmap());
        assertEquals(read.getQr(0).text, cell(design, "5.5", "6.5"));
        assertEquals(read.getDataMatrix(0).text, cell(design, "10.5", "11.5"));
        assertEquals(read.getPdf417(0).text, cell(design, "20.5", "21.5"));

        String zpl = new ZplBuilder(new PrinterSettings("Printer1", "Shelf printer", "Zebra", "Zebra GK420t",
                context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                context.getString(R.string.GeneralDefault), context.getString(R.string.LIST_Values_PrinterPortEthernet),
                "127.0.0.1", "9100"), read, "1", context, false).output;
        // 8 dots a millimetre: QR model 2, magnification 1.5 / 0.25, error level Q.
        assertTrue(zpl, zpl.contains("^FO40,48\r\n^BQN,2,6\r\n^FDQA,QR-DATA"));
        // Data Matrix: module 0.5 mm = 4 dots, quality 80, format 3.
        assertTrue(zpl, zpl.contains("^FO80,88\r\n^BXN,4.0,80,,,3,,1\r\n^FDDM-DATA"));
        // PDF417: row height 3, security level 3, 4 columns, 7 rows, truncated.
        assertTrue(zpl, zpl.contains("^FO160,168\r\n^BY2,3\r\n^B7N,3.0,3,4,7,Y\r\n^FDPDF-DATA"));

        // A QR left at the screen's default levels is drawn on the page as well.
        ActivityFieldPropertiesBarcodeQR plain = open(ActivityFieldPropertiesBarcodeQR.class, newField(read, R.id.absBTNBarcodeQR));
        type(plain.barcodeValueDefaultText, "QR-PLAIN");
        type(plain.posXDefaultText, "40");
        design = Robolectric.buildActivity(ActivityDocumentDesign.class, new Intent(context, ActivityDocumentDesign.class)
                .putExtra("passingDocument", saved(plain, plain.addButton))).setup().get();
        design.act(false);
        assertEquals(design.currentDocument.getQr(1).text, cell(design, "40.5", "10.5"));
    }

    /** A Data Matrix fed from a text list goes on to the list selector, and back from it returns to the Data Matrix. */
    @Test
    public void dataMatrixTextListSelectorReturnsToTheDataMatrix() {
        Document2 document = new Document2(new LabelFormat(context, "Codes", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        ActivityFieldPropertiesBarcodeDatamatrix matrix = open(ActivityFieldPropertiesBarcodeDatamatrix.class,
                newField(document, R.id.absBTNBarcodeDatamatrix));
        matrix = choose(matrix, matrix.dataSourceDefault, context.getString(R.string.LIST_Values_VariableTypeList));
        ActivitySelectorOptions lists = open(ActivitySelectorOptions.class, shadowOf(matrix).getNextStartedActivity());
        assertEquals("datamatrixTextLists", lists.getIntent().getStringExtra("passingKey"));
        lists.onBackPressed();
        assertEquals(ActivityFieldPropertiesBarcodeDatamatrix.class.getName(),
                shadowOf(lists).getNextStartedActivity().getComponent().getClassName());
    }

    private static String cell(ActivityDocumentDesign design, String x, String y) {
        return design.renderer.cells[(int) design.fixedPageScale.scaleFromString(x)][(int) design.fixedPageScale.scaleFromString(y)];
    }

    /** The design screen's add button, the barcode kind on the field-type selector, then one type. */
    private Intent newField(Document2 document, int typeButton) {
        Intent intent = new Intent(context, ActivitySelectorFieldType.class).putExtra("passingDocument", document);
        ActivitySelectorFieldType fieldType = Robolectric.buildActivity(ActivitySelectorFieldType.class, intent).setup().get();
        fieldType.findViewById(R.id.asftBTNAddBarcode).performClick();
        ActivitySelectorBarcodeType barcodeType = open(ActivitySelectorBarcodeType.class, shadowOf(fieldType).getNextStartedActivity());
        barcodeType.findViewById(typeButton).performClick();
        return shadowOf(barcodeType).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a value, types into the dialog it opens and presses OK. */
    private static void type(TextView view, String value) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(value, view.getText().toString());
    }

    /** Taps a list value, picks one entry on the option selector and takes the screen it reopens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T choose(T screen, TextView view, String value) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivitySelectorOptions selector = open(ActivitySelectorOptions.class, shadowOf(screen).getNextStartedActivity());
        ListView list = selector.listView;
        int position = 0;
        while (!value.equals(list.getItemAtPosition(position).toString()))
            position++;
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return open((Class<T>) screen.getClass(), shadowOf(selector).getNextStartedActivity());
    }
}
