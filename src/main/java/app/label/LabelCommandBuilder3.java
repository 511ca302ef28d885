/*
 * Turns a label document into one printer command string, which is left in the public output field
 * once the constructor has run. The constructor loads the localized strings that element fields
 * are compared with, reads the dots-per-unit scale from the printer configuration, and then calls
 * buildCommandStream. That method writes a header covering size, label type, job settings,
 * peripherals, cutting and rotation. It then builds base, ITF-14, GS1-128 and PDF417 barcodes
 * inline, appends one section for each remaining element collection through the other build
 * methods, and ends with an "E" line. Text in platform fonts, ovals and pictures are drawn into
 * bitmaps and packed into one-bit raster commands by encodeBitmapRaster. The counter field is
 * shared by every section, so counter-fed elements are numbered in stream order.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import talvorix.posters.R;

import app.canvas.BarcodeSizeCalculator;
import app.barcodes.CounterSource;
import app.database.ApplicatorsDatabase;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterInfo;
import app.pelsavo.PrinterSettings;
import app.listeners.ResourceStringComparator;

import java.util.ArrayList;

public class LabelCommandBuilder3 {
    /**
     * The document whose collections buildCommandStream walks. Each section method reads it
     * directly, except buildFontTextCommands, which takes its list as a parameter so that groups
     * can reuse it.
     */
    public Document2 labelDocument;
    /**
     * Holds the finished command stream after construction. buildCommandStream resets it to empty
     * before writing, so a second call replaces it rather than appending. buildFontTextCommands
     * declares a local output that shadows this field.
     */
    public String output = "";
    public String labelName;
    public ErrorReporter logger;
    /**
     * Set to CR LF only when a document is present, and every command line built here ends with
     * it. The QR and data matrix commands also put a lone carriage return inside their line,
     * before the data.
     */
    public String lineSeparator;
    public Resources resources;
    /**
     * These rotation, orientation, barcode family and Yes strings are loaded once from localized
     * resources and compared with equals against element fields. Element data must therefore hold
     * these same localized texts for a case to match.
     */
    public String rotation0;
    public String rotation90;
    public String rotation180;
    public String rotation270;
    public String horizontalOrientation;
    public String barcodeEan13;
    public String barcodeEan8;
    public String barcodeCode39;
    public String barcodeCode39Extended;
    public String barcodeCode128A;
    public String barcodeCode128B;
    public String barcodeCode128C;
    public String showTextYes;
    /**
     * Multiplier from document units to printer dots, parsed from the printer configuration's
     * driver value. Every coordinate and size sent is a document value times scale, truncated
     * toward zero: with scale 8, a value of 12.9 becomes 103 dots.
     */
    public double scale = 0.0;
    public Context context;
    public String counterType;
    /**
     * Index of the next counter. It starts at 0 and is incremented after each counter-fed element
     * is written, across all sections in section order. buildCommandStream does not reset it, so a
     * second call continues the numbering where the first one stopped.
     */
    public int counter = 0;
    public PrinterSettings labelConfig;
    /**
     * When true, buildFontTextCommands sends text in platform fonts through the built-in text
     * command instead of rasterizing it.
     */
    public boolean preview = false;
    /**
     * Filled by buildCommandStream from the cutter, applicator and dispenser tables when the
     * peripheral setting is not the default string. ribbonOptions holds the applicator record and
     * printerOptions holds the dispenser record. Otherwise they stay null; they are read to choose
     * the option and cut commands.
     */
    public CutterConfig cutterSettings;
    public PrinterInfo ribbonOptions;
    public DispenserData printerOptions;

    /**
     * Stores its arguments and, for a non-null document, loads every comparison string and the
     * scale before calling buildCommandStream, which reads all of them. A null document returns
     * before lineSeparator, the strings and scale are set, so output stays empty. A driver value
     * that is not a number makes Double.parseDouble throw, and the exception leaves the
     * constructor.
     */
    public LabelCommandBuilder3(PrinterSettings labelConfig, Document2 labelDocument, String labelName, Context context, boolean preview) {

        this.labelConfig = labelConfig;
        this.labelDocument = labelDocument;
        this.labelName = labelName;
        this.context = context;
        this.preview = preview;
        logger = new ErrorReporter(this.context);
        resources = context.getResources();

        if (labelDocument == null) {
            return;
        }

        lineSeparator = "\r\n";

        rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
        rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
        rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
        rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
        horizontalOrientation = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
        barcodeEan13 = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
        barcodeEan8 = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
        barcodeCode39 = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
        barcodeCode39Extended = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
        barcodeCode128A = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
        barcodeCode128B = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
        barcodeCode128C = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);

        counterType = resources.getString(R.string.LIST_Values_VariableTypeCounter);
        showTextYes = this.context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);
        // The printer configuration is looked up by brand and model, and its driver string becomes
        // the scale. A driver of "8" gives 8 dots per document unit, so a 50-unit label edge
        // becomes 400 dots.
        PrinterConfig options = new PrinterConfig(this.context, labelConfig.brand, labelConfig.model);
        scale = Double.parseDouble(options.driver);

        // Must run after the strings and scale above are loaded, because every comparison and
        // coordinate in the build depends on them.
        buildCommandStream();
    }

    /**
     * Emits one command block per label element, in list order, either as a rasterized bitmap or
     * as a built-in text command, and returns the blocks joined. Going by the code, x holds the
     * variable type, y the variable source, zIndex the font name, strokeColor the text size, width
     * the text itself, fontSize the per-character width, rotation the left coordinate, opacity the
     * top, height the rotation string and fillColor the style. Any exception is logged and the
     * method returns the empty resource string, which drops the whole batch, including elements
     * already converted.
     */
    public final String buildFontTextCommands(ArrayList<LabelElement> labelFontTextItemsObject) {
        try {
            String output = "";

            for (int i = 0; i < labelFontTextItemsObject.size(); i++) {

                LabelElement singleFontTextObject = labelFontTextItemsObject.get(i);
                // A null entry ends the whole list here, and items after it are not emitted; one
                // whose fontFamily equals GeneralNO is skipped.
                if (singleFontTextObject == null) {
                    return output;
                }

                // A missing family is set to the Yes string on the element itself, so the equals
                // check below cannot throw and the element is treated as enabled.
                if (singleFontTextObject.fontFamily == null) {
                    singleFontTextObject.fontFamily = resources.getString(R.string.GeneralYES);
                }

                if (singleFontTextObject.fontFamily.equals(resources.getString(R.string.GeneralNO))) {
                    continue;
                }

                // A counter-fed element is forced onto a fixed font name whose isFontChosen flag
                // is false. Counter text therefore always takes the built-in text path, where the
                // counter substitution happens. The change is written into the element's own
                // zIndex.
                if (singleFontTextObject.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))) {
                    singleFontTextObject.zIndex = "Godex True Type Font";
                }

                // Each name check sets all three flags, and a later matching check overwrites an
                // earlier one. Only the three platform family names set isFontChosen, so only
                // those can be rasterized; a name that matches no check, such as the default
                // family, leaves all three flags false. The bold and underline flags matter only
                // on the raster path, where they decide whether the bold, italic and bold-italic
                // typefaces may be applied.
                String font = singleFontTextObject.zIndex;
                boolean isFontChosen = false;
                boolean isBoldFontChosen = false;
                boolean isUnderlineFontChosen = false;

                if (font.equals(context.getResources().getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Android Sans Serif")) {
                    isFontChosen = true;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Android Serif")) {
                    isFontChosen = true;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Android Monospace")) {
                    isFontChosen = true;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Zebra Font 0")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Helvetica bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Helvetica bold prop.")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Times Roman Regular")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Times Roman Bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Times Roman Italic")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("TEC Presentation Bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Letter Gothic")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Prestige Elite")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Prestige Elite Bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Courier")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Courier Bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC OCR A")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC OCR B")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("TEC Helvetica Italic")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Sato Helvetica B.Prop. Spacing")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Sato Helvetica B.Fixed Spacing")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Helvetica Roman")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Helvetica Bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Baskerville")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Brush Script")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Monospace 821")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Swiss Light")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Monospace 821")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Swiss 721 ")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Swiss 721 bold")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Godex True Type Font")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("0")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Argox internal font")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Argox reversed font")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Monospace 821 BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Monospace 821 Bold BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("OCR-A BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("OCR-B 10 Pitch BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Swiss 721 BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = false;
                    isUnderlineFontChosen = true;
                }

                if (font.equals("Swiss 721 Bold BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Swiss 721 Bold Condensed BT")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 0")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 1")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 2")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 3")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 4")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 5")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 6")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 7")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 8")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                if (font.equals("Datamax Font 9")) {
                    isFontChosen = false;
                    isBoldFontChosen = true;
                    isUnderlineFontChosen = false;
                }

                // The raster path is taken only outside preview and only for a platform family
                // name.
                if ((isFontChosen && singleFontTextObject.y != counterType) && !preview) {

                    // Android fonts are rendered to a bitmap and sent as a raster graphic
                    Paint textPaint = new Paint();
                    textPaint.setColor(Color.BLACK);
                    // Text height in pixels is size × scale × 1.35, truncated: size 10 at scale 8
                    // gives 80 × 1.35 = 108.
                    double size = Double.parseDouble(singleFontTextObject.strokeColor);
                    double textSize = size * scale;
                    double tempScale = 1.35;
                    textPaint.setTextSize((int) (tempScale * textSize));
                    // Sans serif is the fallback typeface, and the three checks pick the platform
                    // typeface that matches the family name.
                    Typeface tf = Typeface.SANS_SERIF;
                    if (singleFontTextObject.zIndex.equals("Android Serif")) {
                        tf = Typeface.SERIF;
                    }

                    if (singleFontTextObject.zIndex.equals("Android Sans Serif")) {
                        tf = Typeface.SANS_SERIF;
                    }

                    if (singleFontTextObject.zIndex.equals("Android Monospace")) {
                        tf = Typeface.MONOSPACE;
                    }
                    textPaint.setTypeface(tf);

                    // Each style check may replace the typeface with a styled variant of tf, and a
                    // later match replaces an earlier one. A style whose flag is false for this
                    // family leaves the plain typeface: italic is applied to the serif family but
                    // not to sans serif, whose underline flag is false.
                    boolean boldTypefaceFlag = singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold));
                    boolean boldTypeface = isBoldFontChosen && boldTypefaceFlag;

                    if (boldTypeface) {
                        textPaint.setTypeface(Typeface.create(tf, Typeface.BOLD));
                    }

                    boolean italicTypefaceFlag = singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic));
                    boolean italicTypeface = isUnderlineFontChosen && italicTypefaceFlag;

                    if (italicTypeface) {
                        textPaint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
                    }

                    boolean boldItalicTypefaceFlag = singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic));
                    boolean boldItalicTypeface = isUnderlineFontChosen && boldItalicTypefaceFlag;

                    if (boldItalicTypeface) {
                        textPaint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
                    }

                    // The target width in document units is one fontSize per character plus a
                    // third of fontSize per gap, and fontxScale stretches the measured width to
                    // that many dots. For "ABCD" with fontSize 3, that is 12 + 3 × 1 = 15 units,
                    // or 120 dots at scale 8; a measured width of 100 pixels then gives a
                    // horizontal scale of 1.2.
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(singleFontTextObject.width, 0, singleFontTextObject.width.length(), bounds);
                    float realFontSize = singleFontTextObject.width.length() * Float.parseFloat(singleFontTextObject.fontSize);
                    float spacing = (float) (singleFontTextObject.width.length() - 1) * (Float.parseFloat(singleFontTextObject.fontSize) / 3f);
                    spacing = realFontSize + spacing;
                    float fontxScale = (float) ((spacing * scale) / bounds.width());

                    // Text turned by 90 or 270 degrees and longer than five characters is
                    // stretched by a further 6 percent, so 1.2 becomes 1.272.
                    if (singleFontTextObject.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))) {
                        if (singleFontTextObject.width.length() > 5) {
                            fontxScale = (float) (fontxScale * 1.06);
                        }
                    }

                    if (singleFontTextObject.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) {
                        if (singleFontTextObject.width.length() > 5) {
                            fontxScale = (float) (fontxScale * 1.06);
                        }
                    }

                    textPaint.setTextScaleX(fontxScale);

                    // A quarter of the target width, with a minimum of 1, is added as a margin to
                    // the bitmap width and is used in the 180 and 270 degree position shifts. A
                    // width of 15 gives 3; a width under 4 gives 0, which is raised to 1.
                    int incremento = (int) (spacing / 4);

                    if (incremento == 0) {
                        incremento = incremento + 1;
                    }

                    // correccion is a third of the text size. The bitmap is incremento + spacing
                    // units wide and size + correccion units tall, both times scale, so size 12,
                    // spacing 15 and incremento 3 at scale 8 give a 144 × 128 pixel bitmap.
                    // Bitmap.createBitmap throws on a zero width or height, and the catch below
                    // turns that into an empty result.
                    double texty = Double.parseDouble(singleFontTextObject.strokeColor);
                    double correccion = texty / 3;

                    Bitmap theImage = Bitmap.createBitmap((int) (Double.parseDouble(Float.toString(incremento + spacing)) * scale), (int) ((Double.parseDouble(singleFontTextObject.strokeColor) + correccion) * scale), Bitmap.Config.ARGB_8888);

                    String left;
                    String top;

                    // Positions here are in document units; encodeBitmapRaster scales them later.
                    // At 0 degrees the top edge is the stored top minus the text size. Other turns
                    // start from 0, 0 and are replaced by the matching branch below, so a rotation
                    // string matching none of the four keeps 0, 0.
                    if (singleFontTextObject.height.equals(rotation0)) {
                        left = singleFontTextObject.rotation;
                        top = Double.toString(Double.parseDouble(singleFontTextObject.opacity) - Double.parseDouble(singleFontTextObject.strokeColor));
                    } else {
                        left = "0";
                        top = "0";
                    }

                    // At 90 degrees left moves back by correccion. At 180 degrees left moves back
                    // by the bitmap width and top by correccion. At 270 degrees left moves back by
                    // the text size and top by the bitmap width. With left 40, top 30 and the
                    // numbers above, 180 degrees gives left 22 and top 26.
                    if (singleFontTextObject.height.equals(rotation90)) {
                        left = Double.toString(Double.parseDouble(singleFontTextObject.rotation) - correccion);
                        top = singleFontTextObject.opacity;
                    }

                    if (singleFontTextObject.height.equals(rotation180)) {
                        left = Double.toString(Double.parseDouble(singleFontTextObject.rotation) - spacing - incremento);
                        top = Double.toString(Double.parseDouble(singleFontTextObject.opacity) - correccion);
                        if (Double.parseDouble(top) < 0.0) {
                            top = "0";
                        }
                    }

                    if (singleFontTextObject.height.equals(rotation270)) {
                        left = Double.toString(Double.parseDouble(singleFontTextObject.rotation) - Double.parseDouble(singleFontTextObject.strokeColor));
                        top = Double.toString(Double.parseDouble(singleFontTextObject.opacity) - (incremento + spacing));
                    }

                    // Negative positions are clamped to 0, so text near the top or left edge is
                    // placed at the edge instead of at a negative coordinate.
                    if (Double.parseDouble(left) < 0.0) {
                        left = "0";
                    }

                    if (Double.parseDouble(top) < 0.0) {
                        top = "0";
                    }

                    // The text is drawn one pixel from the left, with its baseline at size ×
                    // scale, which leaves the correccion strip below it. With size 12 at scale 8
                    // the baseline is at row 96 of 128.
                    Canvas canvasText = new Canvas();
                    canvasText.setBitmap(theImage);
                    canvasText.drawText(singleFontTextObject.width, 1, (int) (Double.parseDouble(singleFontTextObject.strokeColor) * scale), textPaint);

                    // Width and height are passed in document units because encodeBitmapRaster
                    // multiplies them by scale itself. The rotation string makes it turn the
                    // bitmap while packing, and false means only pixels exactly equal to opaque
                    // black are printed.
                    output = output + encodeBitmapRaster(theImage, Float.toString(incremento + spacing), Double.toString(Double.parseDouble(singleFontTextObject.strokeColor) + correccion), left, top, singleFontTextObject.height, false);

                } else {
                    // On the built-in text path, the command size is fontSize × scale × 2.91, the
                    // second value is size × scale plus 3.5 × scale, and the gap is a ninth of the
                    // size, all truncated. fontSize 3, size 12 and scale 8 give 69, 124 and 7.
                    double accuracy = 3.5;

                    String textSize = Integer.toString((int) (Double.parseDouble(singleFontTextObject.fontSize) * scale * 2.91));
                    String textTop = Integer.toString((int) (Double.parseDouble(singleFontTextObject.strokeColor) * scale + accuracy * scale));
                    String textSpacing = Integer.toString((int) (Double.parseDouble(textSize) / 9));

                    Paint p = new Paint();
                    Rect bounds = new Rect();
                    p.getTextBounds(singleFontTextObject.width, 0, singleFontTextObject.width.length(), bounds);
                    Float realFontSize = singleFontTextObject.width.length() * Float.parseFloat(singleFontTextObject.fontSize);
                    Float spacing = (float) (singleFontTextObject.width.length() - 1) * (Float.parseFloat(singleFontTextObject.fontSize) / 3f);

                    String rotationCode;
                    String style = "";

                    // The style becomes a letter group appended to the rotation code, such as "0B"
                    // for bold at 0 degrees. Each later match replaces the earlier one, and a
                    // style that matches none stays empty.
                    if (singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold))) {
                        style = "B";
                    }
                    if (singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
                        style = "T";
                    }
                    if (singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic))) {
                        style = "BT";
                    }

                    if (singleFontTextObject.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontUnderlined))) {
                        style = "U";
                    }

                    // The anchor is offset by rotation. At 270 degrees textTop is subtracted from
                    // x and a fifteenth of the size is added to y. At 90 degrees textTop ÷ 1.1 is
                    // added to x and a ninth of the size to y. At 180 degrees textTop is added to
                    // y. At 0 degrees, or for any unmatched string, textTop is subtracted from y,
                    // so top 20 at scale 8 with textTop 124 gives y = 160 − 124 = 36.
                    int offsetX, offsetY;
                    if (singleFontTextObject.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) {
                        rotationCode = "3";
                        offsetX = -(int) Double.parseDouble(textTop);
                        offsetY = (int) (Double.parseDouble(textSize) / 15);
                    } else if (singleFontTextObject.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))) {
                        rotationCode = "1";
                        offsetX = (int) (Double.parseDouble(textTop) / 1.1);
                        offsetY = (int) (Double.parseDouble(textSize) / 9);
                    } else if (singleFontTextObject.height.equals(resources.getString(R.string.LIST_Values_TextRotation180))) {
                        rotationCode = "2";
                        offsetX = 0;
                        offsetY = (int) Double.parseDouble(textTop);
                    } else {
                        rotationCode = "0";
                        offsetX = 0;
                        offsetY = -Integer.parseInt(textTop);
                    }

                    // The command carries x, y, size, textTop, gap, the rotation code with its
                    // style, and the fixed "d,0," tail; the text or the counter reference follows.
                    String tempLine = "AT" + "," + Integer.toString((int) (Double.parseDouble(singleFontTextObject.rotation) * scale) + offsetX) +
                            "," + Integer.toString((int) (Double.parseDouble(singleFontTextObject.opacity) * scale + offsetY)) +
                            "," + textSize + "," + textTop + "," + textSpacing + "," + rotationCode + style + "," + "d,0,";

                    // Plain text is appended after the command. A counter-fed element first gets
                    // the line that CounterSource builds for the current index; its command then
                    // ends with "^C" and that index instead of text. The index then advances, so
                    // the next counter-fed element gets its own number.
                    if (!singleFontTextObject.x.equals(counterType)) {
                        output = output + tempLine + singleFontTextObject.width + lineSeparator;
                    } else {
                        CounterSource dataSource = new CounterSource(singleFontTextObject.y, this.labelConfig.model, this.labelName, this.context);
                        String tempoutput = dataSource.buildCountLine(Integer.toString(counter));
                        tempoutput = tempoutput + lineSeparator + tempLine + "^C" + Integer.toString(counter) + lineSeparator;
                        output = output + tempoutput;
                        counter++;
                    }
                }
            }
            return output;
        } catch (Exception e) {
            // The anonymous subclass exists only to read, through reflection, the name of the
            // method that contains it, for the error report.
            logger.reportError(LabelCommandBuilder3.class.getSimpleName(), new Object() {
            }.getClass().getEnclosingMethod().getName(), e.getMessage());
            return this.context.getString(R.string.GeneralEmpty);
        }
    }

    /**
     * Rebuilds output in a fixed order: the size and type header, the job settings, the "^L"
     * marker, the barcodes built by the inline loops, then the section methods, and finally "E".
     * The counter index carries through all of them in this order.
     */
    public final void buildCommandStream() {
        output = "";

        // Label size comes from LabelFormat's static fields, not from labelDocument.format, and is
        // truncated to whole units without scaling, so 50.9 sends "^Q50".
        String height = Integer.toString((int) Double.parseDouble(LabelFormat.labelHeight));
        String width = Integer.toString((int) Double.parseDouble(LabelFormat.labelWidth));

        String tempoutput = "";
        tempoutput = tempoutput + "^Q" + height + lineSeparator;
        tempoutput = tempoutput + "^W" + width + lineSeparator;

        // The type code is 0 for the first label type string, 2 for the third or fifth, and 1 for
        // any other value.
        String labelTypeCode;
        if (labelDocument.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1))) {
            labelTypeCode = "0";
        } else {
            labelTypeCode = "1";
        }

        if (labelDocument.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3)) || labelDocument.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5))) {
            labelTypeCode = "2";
        }

        tempoutput = tempoutput + "^G" + labelTypeCode + lineSeparator;

        output = output + tempoutput;

        // any element fed by a counter variable switches the job to counter mode
        boolean flag = false;

        // Label elements are matched on x and the other collections on variableType. A match in
        // any of these seven collections turns counter mode on.
        for (int i = 0; i < labelDocument.labelElementCount(); i++) {
            if (labelDocument.getLabelElement(i).x.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.textItemCount(); i++) {
            if (labelDocument.getTextItem(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.itf14Count(); i++) {
            if (labelDocument.getItf14(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.baseElementCount(); i++) {
            if (labelDocument.getBaseElement(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.imageElementCount(); i++) {
            if (labelDocument.getImageElement(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.dataMatrixCount(); i++) {
            if (labelDocument.getDataMatrix(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        for (int i = 0; i < labelDocument.shapeElementCount(); i++) {
            if (labelDocument.getShapeElement(i).variableType.equals(counterType)) {
                flag = true;
            }
        }

        tempoutput = "";
        // Counter mode swaps the two lines. In counter mode the label name goes after "^P" and 1
        // goes after "^C"; otherwise the name goes after "^C" and 1 goes after "^P".
        if (flag) {
            tempoutput = tempoutput + "^" + "P" + labelName + lineSeparator;
            tempoutput = tempoutput + "^" + "C1" + lineSeparator;
        } else {
            tempoutput = tempoutput + "^" + "C" + labelName + lineSeparator;
            tempoutput = tempoutput + "^" + "P1" + lineSeparator;
        }

        // Darkness and speed are sent as stored. The ribbon command is "AT" unless the ribbon
        // setting equals the OFF string, which gives "AD".
        tempoutput = tempoutput + "^" + "H" + labelConfig.darkness + lineSeparator;

        tempoutput = tempoutput + "^" + "S" + labelConfig.speed + lineSeparator;

        String ribbon = "AT";
        if (labelConfig.ribbon.equals(this.context.getString(R.string.LIST_Values_PrinterRibbonOFF))) {
            ribbon = "AD";
        }
        tempoutput = tempoutput + "^" + ribbon + lineSeparator;

        // The horizontal offset is scaled to dots and truncated toward zero, with the sign sent
        // separately. An offset of −1.5 at scale 8 gives "~Q-12"; −0.1 gives −0.8, which truncates
        // to 0 and is sent as "~Q+0".
        int horizontalOffset = (int) (Double.parseDouble(labelConfig.offsetX) * scale);
        String offsetDirection = "+";
        if (horizontalOffset < 0) {
            offsetDirection = "-";
        }

        tempoutput = tempoutput + "~" + "Q" + offsetDirection + Integer.toString(Math.abs(horizontalOffset)) + lineSeparator;

        // All three tables are looked up with the same peripheral name, and the records found fill
        // the fields read below.
        if (!(labelConfig.peripheral.equals(resources.getString(R.string.GeneralDefault)))) {
            CuttersDatabase dataSource = new CuttersDatabase(this.context);
            this.cutterSettings = dataSource.getCutter(labelConfig.peripheral);

            DispenserDatabase item = new DispenserDatabase(this.context);
            this.printerOptions = item.getDispenserByName(labelConfig.peripheral);

            ApplicatorsDatabase dataHandledItem = new ApplicatorsDatabase(this.context);
            this.ribbonOptions = dataHandledItem.getApplicator(labelConfig.peripheral);
        }

        // The option is 0 with no peripheral, 1 for a non-default dispenser and 2 for a
        // non-default applicator. The applicator check comes second, so it wins when both are
        // present.
        String option = "0";

        if (printerOptions != null) {
            if (!(printerOptions.name.equals(resources.getString(R.string.GeneralDefault)))) {
                option = "1";
            }
        }

        if (ribbonOptions != null) {
            if (!(ribbonOptions.name.equals(resources.getString(R.string.GeneralDefault)))) {
                option = "2";
            }
        }

        tempoutput = tempoutput + "^" + "O" + option + lineSeparator;

        // A non-default cutter sends its interval as the "^D" value, otherwise 0 is sent. A
        // double-cut cutter also adds an XSETCUT line with its offset, placed before the "^D"
        // line.
        String cutterCodeValue = "0";
        if (cutterSettings != null) {
            if (!(cutterSettings.name.equals(resources.getString(R.string.GeneralDefault)))) {
                cutterCodeValue = cutterSettings.interval;

                if (cutterSettings.doubleCut.equals(resources.getString(R.string.GeneralYES))) {
                    tempoutput = tempoutput + "XSETCUT," + "DOUBLECUT," + this.cutterSettings.doubleCutOffset + lineSeparator;
                }
            }
        }

        tempoutput = tempoutput + "^" + "D" + cutterCodeValue + lineSeparator;

        // Tear-off is truncated to a whole number, so "2.7" sends "^E2". A non-numeric value
        // throws and the exception leaves the constructor.
        tempoutput = tempoutput + "^" + "E" + (int) Double.parseDouble(labelConfig.tearOff) + lineSeparator;

        // The document rotation is sent twice, unchanged: once as "~R" and once in an XSET
        // ROTATION line.
        tempoutput = tempoutput + "~" + "R" + labelDocument.format.rotation + lineSeparator;

        tempoutput = tempoutput + "^XSET,ROTATION," + labelDocument.format.rotation + lineSeparator;

        // Everything from here up to the final "E" line is element commands.
        tempoutput = tempoutput + "^" + "L" + lineSeparator;
        output = output + tempoutput;

        // Base barcodes are built inline. For each visible item, coordinates are scaled and
        // shifted by rotation, the family string picks the command letters, and one line is
        // appended.
        if (labelDocument.baseElementCount() > 0) {
            String barcodes = "";
            String barcodeType = "?";
            String barcodeCommand = "?";

            for (int i = 0; i < labelDocument.baseElementCount(); i++) {
                BaseElement item = labelDocument.getBaseElement(i);

                // Only items whose visible field equals the show-text Yes string are emitted; any
                // other value hides the item.
                if (!item.visible.equals(showTextYes)) {
                    continue;
                }

                // Going by the code, height gives the left coordinate, posY the top, lineWidth
                // the bar height, and rotation holds the rotation string.
                String left = Integer.toString((int) (scale * Double.parseDouble(item.height)));
                String top = Integer.toString((int) (scale * Double.parseDouble(item.posY)));
                String barcodeHeight = Integer.toString((int) (scale * Double.parseDouble(item.lineWidth)));
                // The calculator's sizeValue, scaled to dots, is the shift added to left at 180
                // degrees and to top at 270 degrees. barcodeHeight is the value passed to
                // CoordinateUtils.addOffset at 90 and 180 degrees. With height 5, posY 10 and
                // lineWidth 15 at scale 8, left is 40, top is 80 and barcodeHeight is 120.
                BarcodeSizeCalculator dimensionCalculator = new BarcodeSizeCalculator(item, this.context, null, null, null, labelConfig);
                double barcodeRotationOffset = Double.parseDouble(dimensionCalculator.sizeValue) * scale;

                if (item.rotation.equals(rotation0)) {
                    barcodeType = "0";
                }

                if (item.rotation.equals(rotation90)) {
                    left = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(left));
                    barcodeType = "1";
                }

                if (item.rotation.equals(rotation180)) {
                    left = Integer.toString((int) (Integer.parseInt(left) + barcodeRotationOffset));
                    top = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(top));
                    barcodeType = "2";
                }

                if (item.rotation.equals(rotation270)) {
                    top = Integer.toString((int) (Integer.parseInt(top) + barcodeRotationOffset));
                    barcodeType = "3";
                }

                String barcodeShowText;
                if (item.showText.equals(showTextYes)) {
                    barcodeShowText = "1";
                } else {
                    barcodeShowText = "0";
                }

                // The encoder receives the family, check digit and data, and supplies the data
                // sent for EAN-13, EAN-8 and Code 128; Code 39 sends the raw data instead.
                BarcodeEncoder barcodeObject = new BarcodeEncoder(item.strokeColor, item.checkDigit, item.fillColor, this.context, false);
                String barcodeValue;

                // EAN-13 and EAN-8 differ only in their command letters. The module width comes
                // from alignment, with "0" raised to "1", and is sent as both the narrow and the
                // wide value. Every family other than EAN-13 first clears barcodeValue, and the
                // later blocks set it again.
                if (item.strokeColor.equals(barcodeEan13)) {
                    barcodeValue = barcodeObject.getBarcodeData();
                    String module = item.alignment;
                    if (module.equals("0")) {
                        module = "1";
                    }

                    barcodeCommand = "BE" + "," + left + "," + top + "," + module + "," + module
                            + "," + barcodeHeight + ","
                            + barcodeType + "," + barcodeShowText + ",";
                } else {
                    barcodeValue = "";
                }

                if (item.strokeColor.equals(barcodeEan8)) {
                    barcodeValue = barcodeObject.getBarcodeData();
                    String module = item.alignment;
                    if (module.equals("0")) {
                        module = "1";
                    }

                    barcodeCommand = "BB" + "," + left + "," + top + "," + module + "," + module
                            + "," + barcodeHeight + ","
                            + barcodeType + "," + barcodeShowText + ",";
                }

                // Code 39 and its extended form send the raw data, with fontSize as the narrow bar
                // and fontFamily as the wide bar, in that order.
                if (item.strokeColor.equals(barcodeCode39) || item.strokeColor.equals(barcodeCode39Extended)) {
                    barcodeValue = item.fillColor;
                    String wideBar = item.fontFamily;
                    String narrowBar = item.fontSize;
                    String barcodeTypeString = "A";
                    // Here a check digit value equal to the show-text Yes string selects sub-type A2
                    // instead of A.
                    if (item.checkDigit.equals(showTextYes)) {
                        barcodeTypeString = "A2";
                    }

                    barcodeCommand = "B" + barcodeTypeString + "," + left + "," + top + "," + narrowBar + ","
                            + wideBar + "," + barcodeHeight + "," + barcodeType + "," + barcodeShowText + ",";
                }

                // All three Code 128 subsets share the "BQ" command; only the data supplied by the
                // encoder differs.
                if (item.strokeColor.equals(barcodeCode128A) || item.strokeColor.equals(barcodeCode128B) || item.strokeColor.equals(barcodeCode128C)) {
                    barcodeValue = barcodeObject.getBarcodeData();
                    String module = item.alignment;
                    if (module.equals("0")) {
                        module = "1";
                    }

                    barcodeCommand = "BQ" + "," + left + "," + top + "," + module + "," + module
                            + "," + barcodeHeight + ","
                            + barcodeType + "," + barcodeShowText + ",";
                }

                String line;
                // A counter-fed barcode gets CounterSource's line for the current index, followed
                // by the command with "^C" and the index in place of data; the index then
                // advances.
                if (!item.variableType.equals(counterType)) {
                    line = barcodeCommand + barcodeValue + lineSeparator;
                } else {
                    CounterSource dbs = new CounterSource(item.variableSource, this.labelConfig.model, this.labelName, this.context);
                    line = dbs.buildCountLine(Integer.toString(counter)) + lineSeparator + barcodeCommand + "^C" + Integer.toString(counter) + lineSeparator;
                    counter++;
                }

                barcodes = barcodes + line;
            }

            output = output + barcodes;
        }

        // ITF-14 items follow the same position and rotation rules as base barcodes. Their data is
        // cut to its first 13 characters, so shorter data makes substring throw, and that
        // exception ends the whole build.
        if (labelDocument.itf14Count() > 0) {
            String barcodeType = "?";
            String barcodes = "";

            for (int i = 0; i < labelDocument.itf14Count(); i++) {
                Itf14Element itf14 = labelDocument.getItf14(i);

                if (!itf14.visible.equals(showTextYes)) {
                    continue;
                }

                String left = Integer.toString((int) (Double.parseDouble(itf14.height) * scale));
                String top = Integer.toString((int) (Double.parseDouble(itf14.posY) * scale));
                String barcodeHeight = Integer.toString((int) (Double.parseDouble(itf14.lineWidth) * scale));

                BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(itf14, this.context, null, null, null, labelConfig);
                double rotationOffset = Double.parseDouble(sizeCalculator.sizeValue) * scale;

                if (itf14.rotation.equals(rotation0)) {
                    barcodeType = "0";
                }

                if (itf14.rotation.equals(rotation90)) {
                    left = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(left));
                    barcodeType = "1";
                }

                if (itf14.rotation.equals(rotation180)) {
                    left = Integer.toString((int) (Integer.parseInt(left) + rotationOffset));
                    top = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(top));
                    barcodeType = "2";
                }

                if (itf14.rotation.equals(rotation270)) {
                    top = Integer.toString((int) (Integer.parseInt(top) + rotationOffset));
                    barcodeType = "3";
                }

                String barcodeShowText = itf14.showText.equals(showTextYes) ? "1" : "0";

                String barcodeValue = itf14.fillColor.substring(0, 13);

                String wideBar = itf14.fontFamily;
                String narrowBar = itf14.fontSize;
                // A wide bar of "0" is raised to "1"; the narrow bar is sent as stored.
                if (wideBar.equals("0")) {
                    wideBar = "1";
                }

                // The sub-type is "N2" for the first bar type string and "Z" for any other value.
                String barcodeSubType = "Z";
                if (itf14.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType1))) {
                    barcodeSubType = "N2";
                }

                String barcodeCommand = "B" + barcodeSubType + "," + left + "," + top + "," + narrowBar + "," +
                        wideBar + "," + barcodeHeight + "," + barcodeType + "," + barcodeShowText + ",";

                String line;
                if (!itf14.variableType.equals(counterType)) {
                    line = barcodeCommand + barcodeValue + lineSeparator;
                } else {
                    CounterSource dbs = new CounterSource(itf14.variableSource, this.labelConfig.model, this.labelName, this.context);
                    line = dbs.buildCountLine(Integer.toString(counter)) + lineSeparator + barcodeCommand + "^C" + Integer.toString(counter) + lineSeparator;
                    counter++;
                }

                barcodes = barcodes + line;
            }

            output = output + barcodes;
        }

        // GS1-128 items get their data from BarcodeEncoder2, which is built from the item's
        // palette and the whole document. These items have no counter branch.
        if (labelDocument.gs1128Count() > 0) {
            String barcodeType = "?";
            String barcodes = "";

            for (int i = 0; i < labelDocument.gs1128Count(); i++) {
                BarcodeGS1128 item = labelDocument.getGs1128(i);

                if (!item.visible.equals(showTextYes)) {
                    continue;
                }

                BarcodeEncoder2 barcodeObject = new BarcodeEncoder2(item.palette, this.context, labelDocument);
                String barcodeValue = barcodeObject.dataText;
                String left = Integer.toString((int) (Double.parseDouble(item.height) * scale));
                String top = Integer.toString((int) (Double.parseDouble(item.posY) * scale));
                String barcodeHeight = Integer.toString((int) (Double.parseDouble(item.lineWidth) * scale));

                BarcodeSizeCalculator dimensionCalculator = new BarcodeSizeCalculator(item, this.context, null, null, null, labelConfig);
                double barcodeRotationOffset = Double.parseDouble(dimensionCalculator.sizeValue) * scale;

                if (item.rotation.equals(rotation0)) {
                    barcodeType = "0";
                }

                if (item.rotation.equals(rotation90)) {
                    left = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(left));
                    barcodeType = "1";
                }

                if (item.rotation.equals(rotation180)) {
                    left = Integer.toString((int) (Integer.parseInt(left) + barcodeRotationOffset));
                    top = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(top));
                    barcodeType = "2";
                }

                if (item.rotation.equals(rotation270)) {
                    top = Integer.toString((int) (Integer.parseInt(top) + barcodeRotationOffset));
                    barcodeType = "3";
                }

                String barcodeShowText = item.showText.equals(showTextYes) ? "1" : "0";

                // The wide value is alignment with "0" raised to "1", and the narrow value is
                // alignment truncated to an integer. So "2.5" sends narrow 2 and wide 2.5, and "0"
                // sends narrow 0 and wide 1.
                String module = item.alignment;
                if (module.equals("0")) {
                    module = "1";
                }

                String narrowModule = Integer.toString((int) Double.parseDouble(item.alignment));

                barcodes = barcodes + "BU" + "," + left + "," + top + "," + narrowModule + "," + module + ","
                        + barcodeHeight + "," + barcodeType + "," + barcodeShowText + "," + barcodeValue + lineSeparator;
            }

            output = output + barcodes;
        }

        // PDF417 codes take their height from the calculator's barcodeHeight instead of lineWidth,
        // and fontName drives both module values.
        if (labelDocument.shapeElementCount() > 0) {
            String pdf417Type = "0";
            String errorLevel = "1";
            String barcodes = "";

            for (int i = 0; i < labelDocument.shapeElementCount(); i++) {
                ShapeElement pdf417Object = labelDocument.getShapeElement(i);

                if (!pdf417Object.visible.equals(showTextYes)) {
                    continue;
                }

                String left = Integer.toString((int) (Double.parseDouble(pdf417Object.height) * scale));
                String top = Integer.toString((int) (Double.parseDouble(pdf417Object.posY) * scale));

                BarcodeSizeCalculator dimensionCalculator = new BarcodeSizeCalculator(pdf417Object, this.context, null, pdf417Object, null, labelConfig);
                String barcodeHeight = Integer.toString((int) (Double.parseDouble(dimensionCalculator.barcodeHeight) * scale));
                double barcodeRotationOffset = Double.parseDouble(dimensionCalculator.sizeValue) * scale;

                // The module width is fontName ÷ 8 without scale, and the XY multiplier is scale ÷
                // 8 × fontName; fontName 16 at scale 8 gives 2 and 16.
                String moduleWidth = Integer.toString((int) (Double.parseDouble(pdf417Object.fontName) / 8.0));

                if (pdf417Object.rotation.equals(rotation0)) {
                    pdf417Type = "0";
                }

                if (pdf417Object.rotation.equals(rotation90)) {
                    left = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(left));
                    pdf417Type = "1";
                }

                if (pdf417Object.rotation.equals(rotation180)) {
                    left = Integer.toString((int) (Integer.parseInt(left) + barcodeRotationOffset));
                    top = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(top));
                    pdf417Type = "2";
                }

                if (pdf417Object.rotation.equals(rotation270)) {
                    top = Integer.toString((int) (Integer.parseInt(top) + barcodeRotationOffset));
                    pdf417Type = "3";
                }

                // The error level strings for 0, 2, 6, 14, 30, 62, 126, 254 and 510 map to codes 0
                // to 8 in that order.
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0))) {
                    errorLevel = "0";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2))) {
                    errorLevel = "1";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6))) {
                    errorLevel = "2";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14))) {
                    errorLevel = "3";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30))) {
                    errorLevel = "4";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62))) {
                    errorLevel = "5";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126))) {
                    errorLevel = "6";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254))) {
                    errorLevel = "7";
                }
                if (pdf417Object.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510))) {
                    errorLevel = "8";
                }

                double pdf417Offset = Double.parseDouble(pdf417Object.fontName);
                String pdf417XYMultiplier = Integer.toString((int) (scale / 8.0 * pdf417Offset));

                String backColor = pdf417Object.backgroundColor;
                String insideColor = pdf417Object.borderColor;
                String barcodeValue = pdf417Object.fillColor;

                // The command carries the data length in bytes from getBytes(), which uses the
                // platform default charset (UTF-8 on Android), so non-ASCII data counts more bytes
                // than characters. The data itself follows on the next line between "&*" markers.
                barcodes = barcodes + "PC" + left + "," + top
                        + "," + moduleWidth + "," + pdf417XYMultiplier + ","
                        + insideColor + "," + backColor + "," + errorLevel + ","
                        + barcodeValue.getBytes().length + "," + pdf417Type + lineSeparator;

                barcodes = barcodes + "&*" + barcodeValue + "&*" + lineSeparator;
            }

            output = output + barcodes;
        }

        // The order of the sections below fixes the order of commands and of counter numbers:
        // image elements as QR, data matrix items, text items, arrows, strokes, ovals, label
        // elements, groups, then image items.
        if (labelDocument.imageElementCount() > 0) {
            output = output + buildQrCommands();
        }

        if (labelDocument.dataMatrixCount() > 0) {
            output = output + buildTextBlockCommands();
        }

        if (labelDocument.textItemCount() > 0) {
            output = output + buildBoxCommands();
        }

        if (labelDocument.arrowCount() > 0) {
            output = output + buildRectangleCommands();
        }

        if (labelDocument.strokeCount() > 0) {
            output = output + buildLineCommands();
        }

        if (labelDocument.ovalCount() > 0) {
            output = output + buildOvalCommands();
        }

        if (labelDocument.labelElementCount() > 0) {
            output = output + buildFontTextCommands(labelDocument.labelElements);
        }

        if (labelDocument.groupCount() > 0) {
            output = output + buildNestedCommands();
        }

        if (labelDocument.imageItemCount() > 0) {
            output = output + buildImageCommands();
        }

        // The closing "E" line is always written, even when the document has no elements.
        output = output + ("E" + lineSeparator);
    }

    /**
     * Builds one QR command per visible image element. Going by the code, fillColor holds the
     * data, fontName the model, borderColor the error level, textAlign the character set and mask
     * the mask string.
     */
    public final String buildQrCommands() {
        String barcode = "";

        String errLevel = "H";

        for (int i = 0; i < labelDocument.imageElementCount(); i++) {
            ImageElement item = labelDocument.getImageElement(i);

            if (!item.visible.equals(showTextYes)) {
                continue;
            }

            String left = Integer.toString((int) (Double.parseDouble(item.height) * scale));
            String top = Integer.toString((int) (Double.parseDouble(item.posY) * scale));

            // The multiplier is scale ÷ 2 × alignment, truncated, so alignment 3 at scale 8 gives
            // 12.
            double multiplierAux = Double.parseDouble(item.alignment);
            String multiplier = Integer.toString((int) (scale / 2.0 * multiplierAux));

            String data = item.fillColor;

            String model = item.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1)) ? "1" : "2";

            // The letters H, L, Q and M come from the matching error strings. The character set
            // code defaults to 2 and becomes 3, 2, 4 or 1 for the set strings ending in 8, A, K
            // and N.
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH))) {
                errLevel = "H";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL))) {
                errLevel = "L";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ))) {
                errLevel = "Q";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM))) {
                errLevel = "M";
            }

            String set = "2";

            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSet8))) {
                set = "3";
            }

            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetA))) {
                set = "2";
            }

            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetK))) {
                set = "4";
            }

            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetN))) {
                set = "1";
            }

            String mask = item.mask;

            // The automatic mask string becomes "8"; any other mask string is sent as stored.
            if (mask.equals(resources.getString(R.string.LIST_Values_QRMaskAuto))) {
                mask = "8";
            }

            // The data's byte count is followed by a lone carriage return, then the data and the
            // line separator.
            barcode = barcode + "W" + left + "," + top + "," + set + "," + model + "," + errLevel + "," + mask + "," + multiplier + "," + data.getBytes().length + "\r" + data + lineSeparator;
        }
        return barcode;
    }

    /**
     * Sends each image item, visible or not, as a raster. The picture is decoded, scaled to its
     * width and height in dots, and packed by encodeBitmapRaster with dark-channel detection
     * turned on.
     */
    public final String buildImageCommands() {
        String out = "";

        for (int i = 0; i < labelDocument.imageItemCount(); i++) {
            ImageItem currentPicture = labelDocument.getImageItem(i);
            String fileName = currentPicture.path;
            Bitmap myBitmap;

            // The default entry loads the bundled placeholder drawable; any other path is decoded
            // from file. A file that cannot be decoded yields null, and such a picture is skipped.
            if (ResourceStringComparator.matches(context, R.string.GeneralDefault, fileName)) {
                myBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.picture_default);
            } else {
                myBitmap = BitmapFactory.decodeFile(currentPicture.path);
            }
            if (myBitmap == null) {
                continue;
            }

            // The target size is the stored width and height times scale, with a separate factor
            // for each axis. A 20 × 10 picture at scale 8 becomes 160 × 80 pixels whatever its
            // decoded size.
            int newWidth = (int) (Double.parseDouble(currentPicture.width) * (scale));
            int newHeight = (int) (Double.parseDouble(currentPicture.height) * (scale));

            int originalBWidth = myBitmap.getWidth();
            int originalHeight = myBitmap.getHeight();
            float scaleWidth = ((float) newWidth) / originalBWidth;
            float scaleHeight = ((float) newHeight) / originalHeight;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scaleWidth, scaleHeight);

            Bitmap scaledMyBitmap = Bitmap.createBitmap(myBitmap, 0, 0, originalBWidth, originalHeight, scaleMatrix, false);
            // The source bitmap is freed here when a separate scaled copy was made, so only the
            // scaled copy may be used afterwards.
            if (scaledMyBitmap != myBitmap) {
                myBitmap.recycle();
            }

            // The stored width, height and position are passed in document units, because
            // encodeBitmapRaster scales them again, together with the picture's own rotation
            // string.
            out = out + encodeBitmapRaster(scaledMyBitmap, currentPicture.width, currentPicture.height, currentPicture.left, currentPicture.top, currentPicture.rotation, true);
        }

        return out;
    }

    /**
     * Builds one XRB command per visible data matrix item, with the same rotation shifts as the
     * barcodes, using the calculator's height for the 90 and 180 degree shifts. The module size is
     * scaled to dots, so 0.5 at scale 8 gives 4.
     */
    public final String buildTextBlockCommands() {
        String out = "";
        String rotation = "N";

        for (int i = 0; i < labelDocument.dataMatrixCount(); i++) {
            DataMatrixItem item = labelDocument.getDataMatrix(i);

            if (!item.visible.equals(showTextYes)) {
                continue;
            }

            String left = Integer.toString((int) (Double.parseDouble(item.height) * scale));
            String top = Integer.toString((int) (Double.parseDouble(item.posY) * scale));

            BarcodeSizeCalculator dimensionCalculator = new BarcodeSizeCalculator(item, this.context, null, null, item, labelConfig);
            String height = Integer.toString((int) (Double.parseDouble(dimensionCalculator.barcodeHeight) * scale));
            double rotationOffset = Double.parseDouble(dimensionCalculator.sizeValue) * scale;

            String moduleSize = Integer.toString((int) (Double.parseDouble(item.moduleSize) * scale));

            if (item.rotation.equals(rotation0)) {
                rotation = "0";
            }

            if (item.rotation.equals(rotation90)) {
                left = CoordinateUtils.addOffset(height, Integer.parseInt(left));
                rotation = "1";
            }

            if (item.rotation.equals(rotation180)) {
                left = Integer.toString((int) (Integer.parseInt(left) + rotationOffset));
                top = CoordinateUtils.addOffset(height, Integer.parseInt(top));
                rotation = "2";
            }

            if (item.rotation.equals(rotation270)) {
                top = Integer.toString((int) (Integer.parseInt(top) + rotationOffset));
                rotation = "3";
            }

            String data = item.fillColor;
            out = out + "XRB" + left + "," + top + "," + moduleSize + "," + rotation;
            out = out + "," + data.getBytes().length + "\r" + data + lineSeparator;
        }
        return out;
    }

    /**
     * Builds one BO barcode command per visible text item, with the same position, rotation and
     * counter rules as the base barcodes. fontSize and fontFamily are sent unscaled as the two bar
     * values, and the data is prefix, fillColor and suffix joined.
     */
    public final String buildBoxCommands() {
        String out = "";
        String degree = "N";

        for (int i = 0; i < labelDocument.textItemCount(); i++) {
            TextItem item = labelDocument.getTextItem(i);

            if (!item.visible.equals(showTextYes)) {
                continue;
            }

            String left = Integer.toString((int) (Double.parseDouble(item.height) * scale));
            String top = Integer.toString((int) (Double.parseDouble(item.posY) * scale));
            String barcodeHeight = Integer.toString((int) (Double.parseDouble(item.lineWidth) * scale));

            BarcodeSizeCalculator dimensionCalculator = new BarcodeSizeCalculator(item, this.context, null, null, null, labelConfig);
            double rotatedWidth = Double.parseDouble(dimensionCalculator.sizeValue) * scale;

            String showText = "0";

            if (item.rotation.equals(rotation0)) {
                degree = "0";
            }

            if (item.rotation.equals(rotation90)) {
                left = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(left));
                degree = "1";
            }

            if (item.rotation.equals(rotation180)) {
                left = Integer.toString((int) (Integer.parseInt(left) + rotatedWidth));
                top = CoordinateUtils.addOffset(barcodeHeight, Integer.parseInt(top));
                degree = "2";
            }

            if (item.rotation.equals(rotation270)) {
                top = Integer.toString((int) (Integer.parseInt(top) + rotatedWidth));
                degree = "3";
            }

            if (item.showText.equals(showTextYes)) {
                showText = "1";
            }

            String command = "BO," + left + "," + top + ","
                    + item.fontSize + "," + item.fontFamily + ","
                    + barcodeHeight + "," + degree + ","
                    + showText + ",";

            if (!item.variableType.equals(counterType)) {
                out = out + command + item.prefix + item.fillColor + item.suffix + lineSeparator;
            } else {
                CounterSource dbs = new CounterSource(item.variableSource, this.labelConfig.model, this.labelName, this.context);
                String tempoutput = dbs.buildCountLine(Integer.toString(counter));
                tempoutput = tempoutput + lineSeparator + command + "^C" + Integer.toString(counter) + lineSeparator;
                out = out + tempoutput;
                counter++;
            }
        }
        return out;
    }

    /**
     * Builds one rectangle command per visible arrow element. Any rotation other than 0 swaps
     * width and height, so a 30 × 10 element at 90 degrees is sent 10 wide and 30 tall. The right
     * and bottom values come from CoordinateUtils.addOffset with the scaled width and height, and
     * opacity, scaled, is sent twice as the line thickness.
     */
    public final String buildRectangleCommands() {

        String out = "";

        for (int i = 0; i < labelDocument.arrowCount(); i++) {
            ArrowElement item = labelDocument.getArrow(i);

            if (!item.visible.equals(showTextYes)) {
                continue;
            }

            String width;
            String height;
            if (item.rotation.equals(rotation0)) {
                width = item.width;
                height = item.height;
            } else {
                width = item.height;
                height = item.width;
            }

            String lineThickness = Integer.toString((int) (Double.parseDouble(item.opacity) * scale));
            String left = Integer.toString((int) (Double.parseDouble(item.left) * scale));
            String top = Integer.toString((int) (Double.parseDouble(item.top) * scale));

            String rightCoordinate = CoordinateUtils.addOffset(left, (int) (Double.parseDouble(width) * scale));
            String bottomCoordinate = CoordinateUtils.addOffset(top, (int) (Double.parseDouble(height) * scale));

            out = out + "R" + left + "," + top + "," + rightCoordinate + "," + bottomCoordinate + "," + lineThickness + "," + lineThickness + lineSeparator;
        }
        return out;
    }

    /**
     * Builds one line command per stroke whose zIndex equals the Yes string. Going by the code,
     * width and height hold the start point, and y and rotation hold the extents.
     */
    public final String buildLineCommands() {

        String out = "";
        int top = 0;
        int left = 0;

        for (int i = 0; i < labelDocument.strokeCount(); i++) {
            StrokeElement item = labelDocument.getStroke(i);

            if (item.zIndex.equals(showTextYes)) {

                left = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.width) * scale)));
                top = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.height) * scale)));

                int xEnd;
                int yEnd;

                // A horizontal line adds y to x and rotation to y; any other orientation swaps the
                // two. Width 5, height 10, y 20 and rotation 0.3 at scale 8 give a line from 40,
                // 80 to 200, 82. The toString and parseInt round trip leaves the truncated value
                // unchanged.
                if (item.x.equals(horizontalOrientation)) {
                    xEnd = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.width) * scale + Double.parseDouble(item.y) * scale)));
                    yEnd = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.height) * scale + Double.parseDouble(item.rotation) * scale)));

                } else {
                    xEnd = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.width) * scale + Double.parseDouble(item.rotation) * scale)));
                    yEnd = Integer.parseInt(Integer.toString((int) (Double.parseDouble(item.height) * scale + Double.parseDouble(item.y) * scale)));
                }

                out = out + "Lo," + left + "," + top + "," + xEnd + "," + yEnd + lineSeparator;
            } else {
                continue;
            }
        }
        return out;
    }

    /**
     * Draws each oval, visible or not, as a stroked outline in its own bitmap and sends it as a
     * raster at rotation 0, so encodeBitmapRaster never turns it.
     */
    public final String buildOvalCommands() {

        String out = "";

        for (int i = 0; i < labelDocument.ovalCount(); i++) {

            // The stroke width is zIndex × scale, raised to at least 1 dot so that a hairline
            // still prints.
            double lineWidth2Print = Double.parseDouble(labelDocument.getOval(i).zIndex) * scale;

            int bitmapWidth = (int) (Double.parseDouble(labelDocument.getOval(i).width) * scale);
            int bitmapHeight = (int) (Double.parseDouble(labelDocument.getOval(i).height) * scale);

            String heightText = labelDocument.getOval(i).height;
            String widthText = labelDocument.getOval(i).width;

            Paint mPaintRect = new Paint();
            mPaintRect.setColor(Color.BLACK);
            mPaintRect.setStyle(Paint.Style.STROKE);

            if (lineWidth2Print < 1) {
                lineWidth2Print = 1;
            }

            mPaintRect.setStrokeWidth((float) lineWidth2Print);

            // Exactly one pair is swapped: the size strings at 0°, the bitmap sizes otherwise, so
            // any turn exchanges width and height, as for rectangles. Either way the width string
            // passed below equals bitmap width ÷ scale. A 30 × 20 oval at 0° and scale 8 becomes a
            // 240 × 160 bitmap sent as width 30, height 20.
            if (labelDocument.getOval(i).rotation.equals(resources.getString(R.string.LIST_Values_TextRotation0))) {
                String tempString = widthText;
                widthText = heightText;
                heightText = tempString;
            } else {
                int tempInt = bitmapHeight;
                bitmapHeight = bitmapWidth;
                bitmapWidth = tempInt;
            }

            String left = labelDocument.getOval(i).left;
            Bitmap bitmapGradient = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // The oval is inset by half the stroke width so that the stroke, which is centred on
            // the path, stays inside the bitmap; a 4-dot stroke is inset 2 dots on each side.
            int halfLine = (int) (lineWidth2Print / 2);
            RectF pRect = new RectF(halfLine, halfLine, bitmapWidth - halfLine, bitmapHeight - halfLine);
            Canvas canvasGradient = new Canvas();
            canvasGradient.setBitmap(bitmapGradient);
            canvasGradient.drawOval(pRect, mPaintRect);
            out = out + encodeBitmapRaster(bitmapGradient, heightText, widthText, left, labelDocument.getOval(i).top, rotation0, false);
        }
        return out;
    }

    /**
     * Packs a bitmap into a one-bit raster command. Width and height arrive in document units and
     * are multiplied by scale here, so the bitmap must be at least that many pixels in each
     * direction or getPixel throws. The angle string selects how pixels are read: 90 and 270 swap
     * rows and columns, 180 reverses both axes, and a string matching none of the four yields a
     * raster with no lines.
     */
    public final String encodeBitmapRaster(Bitmap image, String sPicWidth, String sPicHeight, String sX, String sY, String pictureAngle, boolean isGrayScaleUsed) {
        int outerSize;
        int innerSize;
        int[][] bm;

        // In both branches the matrix is indexed [height][width]; only which of the two is called
        // outerSize differs between the turned and unturned cases.
        if (!pictureAngle.equals(rotation0) && !pictureAngle.equals(rotation180)) {
            outerSize = (int) (Double.parseDouble(sPicWidth) * scale);
            innerSize = (int) (Double.parseDouble(sPicHeight) * scale);
            bm = new int[innerSize][outerSize];
        } else {
            outerSize = (int) (Double.parseDouble(sPicHeight) * scale);
            innerSize = (int) (Double.parseDouble(sPicWidth) * scale);
            bm = new int[outerSize][innerSize];
        }

        // a pixel is printed when it is black, or, for pictures, when any colour channel is dark
        double lineDots = 0.0;
        double lineCount;

        if (!pictureAngle.equals(rotation0)) {
            // At 90 degrees image columns are read from left to right, and each column from bottom
            // to top, into bm[row][x], so the bottom pixel of a column lands in row 0.
            if (pictureAngle.equals(rotation90)) {
                for (int x = 1; x < outerSize; x++) {
                    int row = 0;
                    for (int y = innerSize - 1; y > 0; y--) {
                        int pixel = image.getPixel(x, y);
                        int bit = pixel == Color.BLACK ? 1 : 0;
                        // Red, green and blue are taken from bits 16 to 23, 8 to 15 and 0 to 7 of
                        // the packed colour, and the dot is marked when any of them is below 100.
                        // Alpha is not checked, so a transparent pixel whose colour bits are zero
                        // counts as dark.
                        if (isGrayScaleUsed && (((pixel >> 16) & 0xff) < 100 || ((pixel >> 8) & 0xff) < 100 || (pixel & 0xff) < 100)) {
                            bit = 1;
                        }
                        bm[row][x] = bit;
                        row++;
                    }
                }
                lineCount = (int) (Double.parseDouble(sPicWidth) * scale);
                lineDots = (int) (Double.parseDouble(sPicHeight) * scale);
            } else if (pictureAngle.equals(rotation180)) {
                // At 180 degrees both axes are read in reverse, so the first row of bm holds the
                // bottom line of the image, reversed.
                int row = 0;
                for (int y = outerSize - 1; y > 0; y--) {
                    int column = 0;
                    for (int x = innerSize - 1; x > 0; x--) {
                        int pixel = image.getPixel(x, y);
                        int bit = pixel == Color.BLACK ? 1 : 0;
                        if (isGrayScaleUsed && (((pixel >> 16) & 0xff) < 100 || ((pixel >> 8) & 0xff) < 100 || (pixel & 0xff) < 100)) {
                            bit = 1;
                        }
                        bm[row][column] = bit;
                        column++;
                    }
                    row++;
                }
                lineCount = (int) (Double.parseDouble(sPicHeight) * scale);
                lineDots = (int) (Double.parseDouble(sPicWidth) * scale);
            } else if (!pictureAngle.equals(rotation270)) {
                // An angle string matching none of the four leaves both line counts at zero,
                // giving a command with zero bytes per line and zero lines.
                lineCount = 0.0;
            } else {
                // At 270 degrees image columns are read from right to left, and each column from
                // top to bottom, into bm[y][column].
                int column = 0;
                for (int x = outerSize - 1; x > 0; x--) {
                    for (int y = 0; y < innerSize; y++) {
                        int pixel = image.getPixel(x, y);
                        int bit = pixel == Color.BLACK ? 1 : 0;
                        if (isGrayScaleUsed && (((pixel >> 16) & 0xff) < 100 || ((pixel >> 8) & 0xff) < 100 || (pixel & 0xff) < 100)) {
                            bit = 1;
                        }
                        bm[y][column] = bit;
                    }
                    column++;
                }
                lineCount = (int) (Double.parseDouble(sPicWidth) * scale);
                lineDots = (int) (Double.parseDouble(sPicHeight) * scale);
            }
        } else {
            // At 0 degrees pixels are copied as they stand.
            for (int y = 0; y < outerSize; y++) {
                for (int x = 0; x < innerSize; x++) {
                    int pixel = image.getPixel(x, y);
                    int bit = pixel == Color.BLACK ? 1 : 0;
                    if (isGrayScaleUsed && (((pixel >> 16) & 0xff) < 100 || ((pixel >> 8) & 0xff) < 100 || (pixel & 0xff) < 100)) {
                        bit = 1;
                    }
                    bm[y][x] = bit;
                }
            }
            lineCount = (int) (Double.parseDouble(sPicHeight) * scale);
            lineDots = (int) (Double.parseDouble(sPicWidth) * scale);
        }

        // Bytes per line are the dot count ÷ 8 rounded up, plus one more whenever that reaches 2,
        // and paddedDots adds the remainder to the dot count. For 100 dots: 12 bytes, the
        // remainder of 4 raises it to 13, the extra rule gives 14, and paddedDots is 104.
        int bytesPerLine = (int) (lineDots / 8.0);
        int remainder = (int) (lineDots % 8.0);
        if (remainder > 0) {
            bytesPerLine++;
        }
        double paddedDots = lineDots + remainder;
        if (bytesPerLine / 2 > 0) {
            bytesPerLine++;
        }
        String bytesPerLineText = Integer.toString(bytesPerLine);
        String Llongitud = Double.toString(bytesPerLine * lineCount);

        int lines = (int) lineCount;
        // raster has one row per output line and paddedDots columns, and cells outside the source
        // stay 0. For 90 and 270 each raster row is read down a column of bm, which turns the
        // image; 0 and 180 copy rows directly. Dividing by 1.0 leaves each index unchanged.
        int[][] raster = new int[lines][(int) paddedDots];

        int rowIndex = 0;
        while (rowIndex < lineCount) {
            int sourceRow = (int) (rowIndex / 1.0);
            int columnIndex = 0;
            while (columnIndex < paddedDots) {
                int sourceColumn = (int) (columnIndex / 1.0);
                if (sourceRow < outerSize && sourceColumn < innerSize) {
                    if (!pictureAngle.equals(rotation0) && !pictureAngle.equals(rotation180)) {
                        raster[rowIndex][columnIndex] = bm[sourceColumn][sourceRow];
                    } else {
                        raster[rowIndex][columnIndex] = bm[sourceRow][sourceColumn];
                    }
                }
                columnIndex++;
            }
            rowIndex++;
        }

        // The pad character is code 0, appended after each row's packed bytes until the row
        // reaches bytesPerLine.
        int padByte = Integer.parseInt("00000000", 2);
        String padding = Character.toString((char) padByte);
        String data = "";

        // each group of eight dots becomes one byte; dots past the row end read as 0
        for (int row = 0; row < lineCount; row++) {
            int written = 0;
            for (int column = 0; column < paddedDots; column += 8) {
                String first = Integer.toString(raster[row][column]);
                String bits;
                try {
                    bits = first + Integer.toString(raster[row][column + 1]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = first + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 2]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 3]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 4]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 5]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 6]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                try {
                    bits = bits + Integer.toString(raster[row][column + 7]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    bits = bits + 0;
                }
                // The eight digits are read as a binary number with the first dot as the most
                // significant bit, so dots 1,0,1,1,0,0,0,0 give 176, stored as one char.
                data = data + Character.toString((char) Integer.parseInt(bits, 2));
                written++;
            }
            for (; written < bytesPerLine; written++) {
                data = data + padding;
            }
        }

        // The position is scaled here; text and ovals pass it in document units.
        String pictureX = Integer.toString((int) (Double.parseDouble(sX) * scale));
        String pictureY = Integer.toString((int) (Double.parseDouble(sY) * scale));

        // Tops up the data with the pad character to at least bytesPerLine × lines characters.
        for (int length = data.length(); length < bytesPerLine * lines; length++) {
            data = data + padding;
        }

        // The command carries x, y, bytes per line and line count, followed by the packed data on
        // its own line.
        return "Q" + pictureX + "," + pictureY + "," + bytesPerLine + "," + lines + lineSeparator + data + lineSeparator;
    }

    /**
     * Each group is laid out into label elements by androidx.navigation.TextLayout, and those
     * lines go through buildFontTextCommands. The null, disabled, counter and error rules
     * therefore apply per group, and a failure in one group yields the empty resource string for
     * that group only.
     */
    public final String buildNestedCommands() {
        String output = "";
        for (int i = 0; i < labelDocument.groupCount(); i++) {
            androidx.navigation.TextLayout tg = new androidx.navigation.TextLayout(this.context, labelDocument.getGroup(i));
            output = output + buildFontTextCommands(tg.getLines());
        }

        return output;
    }
}
