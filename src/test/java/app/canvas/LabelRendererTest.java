package app.canvas;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelFormat;
import talvorix.posters.R;

/**
 * Draws a label with a barcode and a rectangle as the design screen does, onto a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelRendererTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawsTheBarcodeAndTheRectangleOfTheLabel() {
        String yes = context.getString(R.string.GeneralYES);
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        Document2 document = new Document2(new LabelFormat(context, "Shelf", "60", "40", "1", "Gap",
                context.getString(R.string.LIST_Values_LabelRotation0), "1", "No", context.getString(R.string.ColorWhite)));
        BaseElement barcode = new BaseElement("B1", "B1", "B1", context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                "-", "400638133393", context.getString(R.string.LIST_Values_BarcodeFamilyEAN13), rotation0, "5", "5",
                "2", "4", "10", "1", context.getString(R.string.LIST_Values_BarcodeShowTextYes), yes, yes, "SAVED");
        document.addBarcode(barcode);
        ArrowElement frame = new ArrowElement("R1", "R1", "R1", "30", "20", rotation0, "15", "25", "1", "SAVED", yes,
                "0", context.getString(R.string.ColorBlack));
        document.addRectangle(frame);

        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        new LabelRenderer(context, document, true, null).drawLabel(new Canvas(bitmap), false, false, new ArrayList<>(), 600, 400);

        assertNotNull(barcode.bitmap);
        assertNotNull(frame.getRect());
        // The rectangle's left edge, 30 of 60 mm across a 600 px page, is drawn in black.
        assertNotEquals(Color.WHITE, bitmap.getPixel(300, 250));
    }

    /** A QR code of 7 characters at error level M: its size figures keep the text width of 2. */
    @Test
    public void qrCodeKeepsItsTextWidthOfTwo() {
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        app.model.ImageElement qr = new app.model.ImageElement("Q1", "P0", "QR",
                context.getString(R.string.LIST_Values_VariableTypeDirectValue), "K3", "QRDATA1",
                context.getString(R.string.LIST_Values_BarcodeFamilyQR), rotation0, "5", "5", "-", "-", "-", "1", "-", "-",
                context.getString(R.string.LIST_Values_BarcodeShowTextYes), "SAVED", context.getString(R.string.LIST_Values_QRModel2),
                context.getString(R.string.LIST_Values_QRChasrSetA), context.getString(R.string.LIST_Values_QRMaskAuto), "1",
                context.getString(R.string.LIST_Values_QRErrorM));

        BarcodeSizeCalculator size = new BarcodeSizeCalculator(qr, context, qr, null, null, null);

        org.junit.Assert.assertEquals("2.0", size.textWidth);
    }
}
