package talvorix.editors.shared.activities;

import static talvorix.posters.ScreenSteps.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.navigation.TextLayout;
import app.canvas.LabelRenderer;
import app.db.LabelExporter;
import app.db.LabelTemplateActivity;
import app.label.ZplBuilder;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;

/**
 * An ellipse, a line and a picture added through the field-type selector and a paragraph through
 * its property screen, each with typed values, saved as a label file and read back; the read
 * ellipse mapped on the design screen and printed in ZPL, the paragraph broken into lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeFieldsJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typedShapesAreSavedReadBackAndPrinted() {
        String yes = context.getString(R.string.LIST_Values_FieldTextVisibleYes);
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        Document2 document = new Document2(new LabelFormat(context, "Shapes", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));

        ActivityFieldPropertiesEllipse ellipse = open(fromSelector(document, R.id.asftBTNAddCircle), ActivityFieldPropertiesEllipse.class);
        type(ellipse.posXDefaultView, "12.5");
        type(ellipse.posYDefaultView, "7.25");
        type(ellipse.widthDefaultView, "30");
        type(ellipse.heightDefaultView, "20");
        type(ellipse.lineWidthDefaultView, "0.5");
        type(ellipse.orientationDefaultView, rotation0);
        type(ellipse.visibilityDefaultView, yes);
        document = saved(ellipse, ellipse.addButton);

        ActivityFieldPropertiesLine line = open(fromSelector(document, R.id.asftBTNAddLine), ActivityFieldPropertiesLine.class);
        type(line.posXDefaultView, "3");
        type(line.posYDefaultView, "4");
        type(line.widthDefaultView, "0.8");
        type(line.heightDefaultView, "40");
        type(line.orientationDefaultView, context.getString(R.string.LIST_Values_LineOrientationHorizontal));
        document = saved(line, line.addButton);

        ActivityFieldPropertiesPicture picture = open(fromSelector(document, R.id.asftBTNAddPicture), ActivityFieldPropertiesPicture.class);
        type(picture.mPosXTextDefault, "5");
        type(picture.mPosYTextDefault, "6");
        type(picture.mWidthTextDefault, "15");
        type(picture.mHeightTextDefault, "10");
        type(picture.mPathTextDefault, "/sdcard/logo.png");
        document = saved(picture, picture.mAddButton);

        // The selector's paragraph button opens the text screen, so the paragraph screen gets the
        // selector's extras directly.
        Intent paragraphIntent = new Intent(context, ActivityFieldPropertiesParagraph.class)
                .putExtra("passingDocument", document).putExtra("passingOrigin", "newField");
        ActivityFieldPropertiesParagraph paragraph = Robolectric.buildActivity(ActivityFieldPropertiesParagraph.class, paragraphIntent).setup().get();
        type(paragraph.xPosTxtDefault, "8");
        type(paragraph.yPosTxtDefault, "9");
        type(paragraph.paraWidthTextDefault, "50");
        type(paragraph.paraHeightTextDefault, "60");
        type(paragraph.textDataTextDefault, "Hello world");
        type(paragraph.fontHeightTextDefault, "5");
        type(paragraph.fontWidthTextDefault, "3");
        type(paragraph.miscTextDefault, "1");
        type(paragraph.textRotationTextDefault, rotation0);
        type(paragraph.fontFamilyTextDefault, "Zebra Font 0");
        document = saved(paragraph, paragraph.addButton);

        new File(context.getFilesDir(), "Labels").mkdirs();
        new LabelExporter(document, "shapes", context, null);
        Document2 read = new LabelTemplateActivity(context, "shapes").getLabel();

        // Each value stands in the field its screen shows it from.
        assertEquals(1, read.getEllipseCount());
        assertEquals("12.5", read.getEllipse(0).left);
        assertEquals("7.25", read.getEllipse(0).top);
        assertEquals("30", read.getEllipse(0).width);
        assertEquals("20", read.getEllipse(0).height);
        assertEquals("0.5", read.getEllipse(0).zIndex);
        assertEquals(1, read.getLineCount());
        assertEquals("3", read.getLine(0).width);
        assertEquals("4", read.getLine(0).height);
        assertEquals("0.8", read.getLine(0).rotation);
        assertEquals("40", read.getLine(0).y);
        assertEquals(1, read.getPictureCount());
        assertEquals("5", read.getPicture(0).left);
        assertEquals("6", read.getPicture(0).top);
        assertEquals("15", read.getPicture(0).width);
        assertEquals("10", read.getPicture(0).height);
        assertEquals("/sdcard/logo.png", read.getPicture(0).path);
        assertEquals(1, read.getParagraphCount());
        assertEquals("8", read.getParagraph(0).rotation);
        assertEquals("9", read.getParagraph(0).opacity);
        assertEquals("50", read.getParagraph(0).text);
        assertEquals("60", read.getParagraph(0).fontName);
        assertEquals("Hello world", read.getParagraph(0).width);

        // The paragraph's one line keeps its X and steps down by the font height and spacing.
        LabelElement firstLine = new TextLayout(context, read.getParagraph(0)).getLines().get(0);
        assertEquals("Hello world", firstLine.width);
        assertEquals("8", firstLine.getX());
        assertEquals("15.0", firstLine.getY());

        // The design screen maps the read label: the ellipse's middle is the ellipse's.
        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class,
                new Intent(context, ActivityDocumentDesign.class).putExtra("passingDocument", read)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        assertEquals(read.getEllipse(0).name, design.renderer.cells[(int) design.fixedPageScale.scaleFromString("27.5")]
                [(int) design.fixedPageScale.scaleFromString("17.25")]);
        // Its renderer draws the paragraph's line with the paragraph's words.
        List<String> drawn = new ArrayList<>();
        new LabelRenderer(context, read, true, null).drawLabel(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        }, false, false, new ArrayList<>(), 480, 320);
        assertTrue(drawn.toString(), drawn.contains("Hello world"));

        // ZPL draws the ellipse at its place and typed size, 8 dots a millimetre, and the paragraph's
        // line at the paragraph's X.
        Document2 printed = new Document2(document.format);
        printed.addEllipse(read.getEllipse(0));
        printed.addParagraph(read.getParagraph(0));
        String zpl = new ZplBuilder(new PrinterSettings("Printer1", "Shelf printer", "Zebra", "Zebra GK420t",
                context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                context.getString(R.string.GeneralDefault), context.getString(R.string.LIST_Values_PrinterPortEthernet),
                "127.0.0.1", "9100"), printed, "1", context, false).output;
        assertTrue(zpl, zpl.contains("^GE240.0,160.0,4,B"));
        assertTrue(zpl, zpl.contains("^FO100,58"));
        assertTrue(zpl, zpl.contains("^FO64,84\r\n^A0N,60,69\r\n^FDHello world"));
    }

    /** A line renamed on its screen to the name of the line after it: that later line keeps its values. */
    @Test
    public void renamedLineLeavesTheLaterLineAlone() {
        Document2 document = new Document2(new LabelFormat(context, "Shapes", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        for (String name : new String[] {"First", "Second"}) {
            ActivityFieldPropertiesLine line = open(fromSelector(document, R.id.asftBTNAddLine), ActivityFieldPropertiesLine.class);
            type(line.fieldNameDefaultView, name);
            type(line.posXDefaultView, name.equals("First") ? "3" : "9");
            document = saved(line, line.addButton);
        }

        ActivityFieldPropertiesLine line = open(new Intent(context, ActivityFieldPropertiesLine.class)
                .putExtra("passingDocument", document).putExtra("passingLine", document.getLine(0)), ActivityFieldPropertiesLine.class);
        type(line.fieldNameDefaultView, "Second");
        type(line.posXDefaultView, "5");
        document = saved(line, line.addButton);

        assertEquals("5", document.getLine(0).width);
        assertEquals("9", document.getLine(1).width);
    }

    /** A rectangle added on its screen reaches the design screen as an unsaved change. */
    @Test
    public void addedRectangleIsAnUnsavedChange() {
        Document2 document = new Document2(new LabelFormat(context, "Shapes", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        ActivityFieldPropertiesRectangle rectangle = open(fromSelector(document, R.id.asftBTNAddRectangle), ActivityFieldPropertiesRectangle.class);
        rectangle.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityDocumentDesign design = open(shadowOf(rectangle).getNextStartedActivity(), ActivityDocumentDesign.class);
        assertEquals(1, design.currentDocument.getRectangleCount());
        assertTrue(design.documentChanged);
    }

    /** The field-type selector, opened with the design screen's extras, after a tap on one kind. */
    private Intent fromSelector(Document2 document, int button) {
        Intent intent = new Intent(context, ActivitySelectorFieldType.class).putExtra("passingDocument", document);
        ActivitySelectorFieldType selector = Robolectric.buildActivity(ActivitySelectorFieldType.class, intent).setup().get();
        selector.findViewById(button).performClick();
        return shadowOf(selector).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What a value dialog leaves in the screen's value view. */
    private static void type(TextView view, String value) {
        view.setText(value);
    }
}
