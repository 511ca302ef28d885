/*
 * Turns one label document into a single string of printer commands, built once by the constructor
 * and kept in output. buildLabel writes the feed, size, offset and tone setup and a clear command.
 * It then appends images, text layers, texts, linear, ITF-14, GS1-128, PDF417, QR, DataMatrix and
 * Codabar barcodes, ellipses, arrows and lines, and ends with the issue command from
 * headerCommand. Each element loop turns millimetre strings into fixed-width fields in tenths of a
 * millimetre and wraps every command in fieldStart and fieldEnd. Barcode commands share the
 * two-digit sequence counter and readable text shares the three-digit fieldCounter, so the call
 * order inside buildLabel decides the numbering. headerCommand depends on labelOffset,
 * orientation, suffix and the trailer, which buildLabel sets before calling it.
 */
package app.label;

import app.canvas.ScaledNumbers;

import app.canvas.NumberDiff;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.Toast;

import talvorix.posters.R;

import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.barcodes.CounterSource;
import app.database.ApplicatorsDatabase;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.printer.fonts.PrinterFonts;
import paint.PaintFactory;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ColorPalette;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.ImageElement;
import app.model.StrokeElement;
import app.pelsavo.CustomPrinterModels;
import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.PrinterInfo;
import app.pelsavo.PrinterSettings;

import java.util.ArrayList;

import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;
import app.listeners.ResourceStringMatcher3;

/**
 * Builds TEC label printer commands
 */
public class LabelCommandBuilder5 {

    /**
     * Set by buildLabel to an empty string, or to ",S00" when an applicator is found.
     * headerCommand appends it right after the fixed "0" at the end of the issue command, so
     * buildLabel must assign it before headerCommand runs.
     */
    public String suffix;
    /**
     * The finished command string. It stays null when the constructor gets a null document,
     * because buildLabel is then never called.
     */
    public String output;

    /**
     * sequence numbers every barcode XB command with two digits, across all barcode kinds.
     * textSequence numbers the PV text commands. fieldCounter numbers the PC commands, both
     * printer-font text and readable barcode text, with three digits. buildLabel never resets any
     * of them, so a second buildLabel call on the same builder continues from where the first one
     * stopped.
     */
    public int sequence = 0, textSequence = 0, fieldCounter = 0;
    /**
     * These are defaults that buildLabel resets and may replace. labelOffset takes the cutter
     * interval, and orientation becomes "D" with a dispenser or "E" with an applicator.
     * headerCommand writes both into the issue command, so they must be final before it runs.
     */
    public String labelOffset = "000", orientation = "C";
    /**
     * dynamicCommand holds the feed command built from the tear-off setting and is placed before
     * the size command. trailer holds the feed in the opposite direction, which headerCommand
     * appends after the issue command when hasTrailer is true.
     */
    public String dynamicCommand = "", trailer = "";
    /**
     * Both are replaced in the constructor from the printer model. dotsPerMm turns millimetres
     * into bitmap pixels for text and images. scale sets the dot size used to turn DataMatrix and
     * QR module sizes into dot counts, so at scale 1.0 one DataMatrix dot is 0.125 mm.
     */
    public double scale = 1.0, dotsPerMm = 8.0;
    /**
     * Set by buildLabel to true whenever the tear-off setting is any string other than "0".
     */
    public boolean hasTrailer = false;

    /**
     * Supplies the printer model, speed, ribbon mode, darkness, tear-off adjustment, feed offset
     * and peripheral name that buildLabel and headerCommand read.
     */
    public PrinterSettings settings;
    public Document2 labelData;
    /**
     * labelName becomes the four-digit issue count of the XS command, and it is passed to every
     * CounterSource created for counter fields.
     */
    public String labelName;
    public Context context;
    public ErrorReporter logger;
    public Resources resources;

    /**
     * Set only when the document is non-null. Each command is fieldStart, a body and fieldEnd,
     * which is "|}" followed by CR LF.
     */
    public String lineEnd, fieldStart, fieldEnd;

    /**
     * These are localised resource strings compared with an item's rotation or orientation value.
     * An item whose rotation equals none of the four keeps rotation code "0". In the barcode loops
     * such an item also reuses the position left by the previous printed item, or "00" for the
     * first one.
     */
    public String rotation0, rotation90, rotation180, rotation270, horizontalOrientation;
    /**
     * Family names compared with an item's strokeColor, which the barcode loops read as the
     * barcode family.
     */
    public String ean13Family, ean8Family, code39Family;
    public String code39ExtendedFamily, code128AFamily, code128BFamily;
    /**
     * variableTypeCounter marks counter fields, whose data comes from a CounterSource instead of
     * fixed text. yesValue is the yes string that the element loops compare visibility,
     * check-digit and show-text flags against.
     */
    public String code128CFamily, variableTypeCounter, yesValue;

    /**
     * Class constructor
     *
     * @param currentSettings Current printer settings
     * @param document        Document to print
     * @param labelName       Label issue count
     * @param context         Application context
     */
    public LabelCommandBuilder5(PrinterSettings currentSettings, Document2 document, String labelName, Context context) {

        this.settings = currentSettings;
        this.labelData = document;
        this.labelName = labelName;
        this.context = context;
        // The reporter is used only by textCommands, when a text bitmap cannot be created.
        logger = new ErrorReporter(context);

        resources = context.getResources();

        // With a null document the builder stops here. The command strings, rotation names and
        // output stay null, and scale and dotsPerMm keep 1.0 and 8.0.
        if (document != null) {

            lineEnd = "\r\n";
            fieldStart = "{";
            // fieldEnd is "|}\r\n". graphicCommand builds the same terminator itself from "|}" and
            // lineEnd.
            fieldEnd = new StringBuilder("|}").append(lineEnd).toString();

            rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
            horizontalOrientation = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
            ean13Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
            ean8Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
            code39Family = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
            code39ExtendedFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
            code128AFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
            code128BFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
            code128CFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
            variableTypeCounter = resources.getString(R.string.LIST_Values_VariableTypeCounter);
            yesValue = this.context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);

            // The command set for the configured model supplies scale and a dots-per-millimetre
            // string. Double.parseDouble throws NumberFormatException if that string is not a
            // number.
            CustomPrinterModels commandSet = new CustomPrinterModels(settings.model, 5);

            scale = commandSet.scale;
            dotsPerMm = Double.parseDouble(commandSet.getDotsPerMm());

            // buildLabel must run last, because it reads every field assigned above.
            buildLabel();
        }
    }

    /**
     * Build commands for the barcode list of the current label document
     */
    public final String barcodeCommands() {

        // This emits one XB command (type 4, NW-7) per printable item of the Codabar list, plus a PC text
        // command when showText is on. It reads and advances the shared sequence and fieldCounter.
        String partialOutput = "";
        // These are kept outside the loop, so they carry from one printed item to the next. An
        // item whose rotation matches none of the four values is therefore placed where the
        // previous one was.
        String posX = "00";
        String posY = "00";

        // An item not marked printable is skipped; items after it are still emitted.
        for (int barcodeNumber = 0; barcodeNumber < labelData.getCodabarCount(); barcodeNumber++) {

            // Codabar items take their roles from the base element fields: height is X, posY is Y,
            // lineWidth is bar height, fontSize is narrow width, fontFamily is wide width,
            // strokeColor is the family and fillColor is the data.
            BaseElement item = labelData.getCodabar(barcodeNumber);

            if (!item.visible.equals(yesValue)) {
                continue;
            }

            // The calculator returns barcodeWidth, barcodeHeight, textWidth and textHeight as
            // millimetre strings. They shift the origin at 180 and 270 degrees and size the
            // readable text.
            BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(item, context, null, null, null, settings);

            // Each millimetre value is multiplied by ten, truncated and cut to its last four
            // characters. 12.5 mm gives 125 tenths, and 1.27 mm gives 12, because the int cast
            // drops fractions of a tenth.
            String xValue = IntAppender.appendInt((int) (Double.parseDouble(item.height) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(item.posY) * 10.0), new StringBuilder("0000"));
            String x = xValue.substring(xValue.length() - 4, xValue.length());
            String y = yValue.substring(yValue.length() - 4, yValue.length());

            // The bar height comes from item.lineWidth, so 15 mm becomes 150 tenths.
            String heightValue = IntAppender.appendInt((int) (10.0 * Double.parseDouble(item.lineWidth)), new StringBuilder("0000"));
            String height = heightValue.substring(heightValue.length() - 4, heightValue.length());

            // The check-digit field is "3" when checkDigit equals the yes value and "1" for
            // anything else, including an unrecognised string.
            String checkDigit;
            if (item.checkDigit.equals(yesValue)) {
                checkDigit = "3";
            } else {
                checkDigit = "1";
            }

            // At 0 degrees the command origin is the item position itself.
            if (item.rotation.equals(rotation0)) {
                posY = y;
                posX = x;
            }

            String rotationCode;
            // At 90 degrees X is rebuilt from lineWidth and height through addToString, and Y is
            // unchanged. The else branch gives "0" to every other rotation. The 180 and 270 blocks
            // below then overwrite it, so they must stay after this one.
            if (item.rotation.equals(rotation90)) {
                String shifted = NumberStrings.addToString(item.lineWidth, Double.parseDouble(item.height));
                String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                rotationCode = "1";
                posY = y;
            } else {
                rotationCode = "0";
            }

            // At 180 degrees both coordinates move. Y is built from lineWidth and posY, and X from
            // the calculated barcodeWidth and height, with rotation code "2".
            if (item.rotation.equals(rotation180)) {
                String shiftedY = NumberStrings.addToString(item.lineWidth, Double.parseDouble(item.posY));
                String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.height));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                rotationCode = "2";
            }

            // At 270 degrees only Y moves, by the calculated barcodeWidth. X is the unshifted item
            // X and the rotation code is "3".
            if (item.rotation.equals(rotation270)) {
                String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.posY));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                rotationCode = "3";
                posX = x;
            }

            // The encoder result feeds only the readable PC line. The XB command itself sends the
            // raw fillColor text.
            String barcodeText = new BarcodeEncoder(item.strokeColor, item.checkDigit, item.fillColor, context, false).encode();
            String data = item.fillColor;

            // The two-digit command number comes from the shared sequence and is advanced once per
            // printed item. Codabar numbers therefore continue after those of the barcodes built
            // earlier in buildLabel.
            String sequenceValue = IntAppender.appendInt(sequence, new StringBuilder("00"));
            String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
            sequence++;

            // fontSize gives the narrow element and fontFamily the wide one. Each is cast to int
            // and cut to two digits using plain StringBuilder appends: 3 gives "003" and then
            // "03", while 123 gives "00123" and then "23". Narrow is sent twice and wide three
            // times in the command.
            String narrowValue = new StringBuilder("00").append((int) Double.parseDouble(item.fontSize)).toString();
            String wideValue = new StringBuilder("00").append((int) Double.parseDouble(item.fontFamily)).toString();
            String narrow = narrowValue.substring(narrowValue.length() - 2, narrowValue.length());
            String wide = wideValue.substring(wideValue.length() - 2, wideValue.length());

            // Fixed data follows ",T=" after the height. A counter field instead gets the
            // CounterSource tail appended straight after the height, with no separator added here.
            if (!item.variableType.equals(variableTypeCounter)) {

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("4").append(",").append(checkDigit).append(",");
                builder.append(narrow).append(",").append(narrow).append(",");
                builder.append(wide).append(",").append(wide).append(",");
                builder.append(wide).append(",").append(rotationCode).append(",");
                builder.append(height).append(",T=").append(data);
                partialOutput = builder.append(fieldEnd).toString();

            } else {

                // The counter source is built from the item's variableSource, the printer model
                // and labelName. buildBarcode receives the family and the check-digit flag.
                CounterSource inputCounter = new CounterSource(item.variableSource, settings.model, labelName, context);

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("4").append(",").append(checkDigit).append(",");
                builder.append(narrow).append(",").append(narrow).append(",");
                builder.append(wide).append(",").append(wide).append(",");
                builder.append(wide).append(",").append(rotationCode).append(",");
                partialOutput = builder.append(height).append(inputCounter.buildBarcode(item.strokeColor, item.checkDigit)).append(fieldEnd).toString();
            }

            // The readable line is a separate PC command written only when showText equals the yes
            // value. fieldCounter advances only in that case.
            if (item.showText.equals(yesValue)) {

                if (!(Double.parseDouble(calculateBarcodeSize.textWidth) < 2.0)) {
                    String widthValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textWidth) * 10.0), new StringBuilder("0000"));
                    widthValue.substring(widthValue.length() - 4, widthValue.length());
                }

                if (!(Double.parseDouble(calculateBarcodeSize.textHeight) < 2.0)) {
                    String textHeightValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textHeight) * 10.0), new StringBuilder("0000"));
                    textHeightValue.substring(textHeightValue.length() - 4, textHeightValue.length());
                }

                // At 0 degrees the text Y is rebuilt from posY plus lineWidth, combined with
                // textHeight through addToString. The text X keeps the item X.
                if (item.rotation.equals(rotation0)) {
                    double parseDouble = Double.parseDouble(item.posY);
                    double sum = Double.parseDouble(item.lineWidth) + parseDouble;
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    y = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                }

                String textRotation;
                // At 90 degrees the text X comes from NumberDiff.subtract of textHeight and
                // height, with text rotation "11". Every other rotation starts from "00", and the
                // blocks below overwrite it for 180 and 270.
                if (item.rotation.equals(rotation90)) {
                    String shifted = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(item.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    x = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    textRotation = "11";
                } else {
                    textRotation = "00";
                }

                // At 180 degrees the text X uses the calculated barcode width and height. The text
                // Y uses NumberDiff.subtract of textHeight and posY, and the text rotation is
                // "22".
                if (item.rotation.equals(rotation180)) {
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.height));
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(item.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "22";
                }

                // At 270 X adds the calculator's barcodeHeight, not item.lineWidth, plus the text
                // height; Y adds the barcode width.
                if (item.rotation.equals(rotation270)) {
                    double parseDouble = Double.parseDouble(item.height);
                    double sum = Double.parseDouble(calculateBarcodeSize.barcodeHeight) + parseDouble;
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "33";
                }

                // The three-digit PC number comes from the shared fieldCounter, which text
                // commands also use. Barcode text numbers therefore follow the text numbers
                // already issued.
                String counterValue = IntAppender.appendInt(fieldCounter, new StringBuilder("000"));
                String textHeader = counterValue.substring(counterValue.length() - 3, counterValue.length());

                // Vertical scale is textHeight divided by 3.75 and by 1.3. Horizontal scale is
                // textWidth over textHeight, times textWidth, times 1.666, divided by 1.3. Both
                // are truncated. With textHeight 3 and textWidth 2, vertical is 0.61, giving 0,
                // and horizontal is 1.70, giving 1. A textHeight of 0 with a positive textWidth
                // makes the ratio infinite, and the cast yields Integer.MAX_VALUE.
                Double ratio = Double.parseDouble(calculateBarcodeSize.textWidth) / Double.parseDouble(calculateBarcodeSize.textHeight);
                String verticalScale = Integer.toString((int) (Double.parseDouble(calculateBarcodeSize.textHeight) / 3.75 / 1.3));
                double textWidth = Double.parseDouble(calculateBarcodeSize.textWidth);
                String horizontalScale = Integer.toString((int) (ratio.doubleValue() * textWidth * 1.666 / 1.3));

                // Both scales are clamped to the range 1 to 9, so the last-character cut below
                // keeps one real digit. The 0 from the example above becomes "1", and
                // Integer.MAX_VALUE becomes "9".
                if (Double.parseDouble(verticalScale) > 9.0) {
                    verticalScale = "9";
                }
                if (Double.parseDouble(horizontalScale) > 9.0) {
                    horizontalScale = "9";
                }
                if (Double.parseDouble(verticalScale) < 1.0) {
                    verticalScale = "1";
                }
                if (Double.parseDouble(horizontalScale) < 1.0) {
                    horizontalScale = "1";
                }

                String vertical = verticalScale.substring(verticalScale.length() - 1, verticalScale.length());
                String horizontal = horizontalScale.substring(horizontalScale.length() - 1, horizontalScale.length());

                String finalValue = !item.strokeColor.equals(code39Family) && !item.strokeColor.equals(code39ExtendedFamily)
                        ? barcodeText : "*" + barcodeText + "*";

                // Code 39 and Code 39 extended texts are framed with asterisks, so "123" prints as
                // "*123*". The counter variant writes ",B" and the CounterSource suffix instead of
                // ",B=" and the text.
                if (!item.variableType.equals(variableTypeCounter)) {

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    builder.append(textRotation).append(",B=").append(finalValue);
                    partialOutput = builder.append(fieldEnd).toString();

                } else {

                    CounterSource inputCounter = new CounterSource(item.variableSource, settings.model, labelName, context);

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    partialOutput = builder.append(textRotation).append(",B").append(inputCounter.buildSuffix()).append(fieldEnd).toString();
                }

                fieldCounter++;
            }
        }

        return partialOutput;
    }

    /**
     * Build DataMatrix commands for current label document
     */
    public final String dataMatrixCommands() {

        // This emits one XB type Q command per printable DataMatrix item, advances the shared
        // sequence, and skips an item not marked printable.
        String partialOutput = "";
        int barcodeNumber = 0;
        String posX = "00";
        String posY = "00";

        while (barcodeNumber < labelData.getDataMatrixCount()) {

            DataMatrixItem item = labelData.getDataMatrix(barcodeNumber);

            if (!item.visible.equals(yesValue)) {
                continue;
            }

            // The DataMatrix item is also passed as the calculator's fifth argument. Only its
            // barcodeWidth is used, for the 90, 180 and 270 degree shifts.
            BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(item, context, null, null, item, settings);

            // X comes from item.height and Y from item.posY, in tenths of a millimetre, four
            // characters each.
            String xValue = IntAppender.appendInt((int) (Double.parseDouble(item.height) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(item.posY) * 10.0), new StringBuilder("0000"));
            String x = xValue.substring(xValue.length() - 4, xValue.length());
            String y = yValue.substring(yValue.length() - 4, yValue.length());

            item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0));
            // The error-correction field starts at "00" and the last matching test wins. C2 and C3
            // give "01", C6 gives "06", C8 "09", C9 "11", C10 "12", C11 "13", C12 "14" and C26
            // "20". Any other value, including C0, keeps "00".
            boolean errorC2 = item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2));
            String charsetCode = "01";
            String errorCode = errorC2 ? "01" : "00";
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3))) {
                errorCode = "01";
            }
            boolean errorC6 = item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6));
            String charsetCode7 = "06";
            if (errorC6) {
                errorCode = "06";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8))) {
                errorCode = "09";
            }
            boolean errorC9 = item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9));
            String charsetCode11 = "11";
            if (errorC9) {
                errorCode = "11";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10))) {
                errorCode = "12";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11))) {
                errorCode = "13";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12))) {
                errorCode = "14";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26))) {
                errorCode = "20";
            }

            String moduleSize = item.moduleSize;
            // Module size in dots is moduleSize divided by scale times 0.125, truncated and cut to
            // two digits. At scale 1.0 a 0.5 mm module gives 4 dots and "04", and 0.55 mm gives
            // 4.4, which also becomes "04".
            Double dotSize = scale * 0.125;
            String moduleValue = IntAppender.appendInt((int) (Double.parseDouble(moduleSize) / dotSize), new StringBuilder("00"));
            String module = moduleValue.substring(moduleValue.length() - 2, moduleValue.length());

            item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1));
            // The charset field starts at "01" for charset 1 or an unknown value, and charsets 2
            // to 6 give "02" to "06". The two chained steps below give "06" for charset 7 and "11"
            // for charset 11. Each chained step keeps its preset value only when the item matches
            // that charset, and otherwise takes the code found so far.
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2))) {
                charsetCode = "02";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3))) {
                charsetCode = "03";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4))) {
                charsetCode = "04";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5))) {
                charsetCode = "05";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6))) {
                charsetCode = "06";
            }
            if (!item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7))) {
                charsetCode7 = charsetCode;
            }
            if (!item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11))) {
                charsetCode11 = charsetCode7;
            }
            String charset = item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12)) ? "12" : charsetCode11;
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12))) {
                charset = "14";
            }

            // The command sends x and y, not posX and posY. The else of the 90 test copies posY
            // into y, and the else of the 270 test copies posX into x. So at 0 degrees both come
            // from posX and posY, and at 90 y keeps the item Y. At 180 y is computed directly and
            // x comes from posX, and at 270 x keeps the item X.
            if (item.rotation.equals(rotation0)) {
                posY = y;
                posX = x;
            }

            String rotationCode;
            if (item.rotation.equals(rotation90)) {
                // At 90 degrees X is shifted by the calculated barcodeWidth and the rotation code
                // is "1". At 180 Y is built from height and posY and X from barcodeWidth and
                // height. At 270 Y is shifted by barcodeWidth.
                String shifted = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.height));
                String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                rotationCode = "1";
            } else {
                rotationCode = "0";
                y = posY;
            }

            if (item.rotation.equals(rotation180)) {
                String shiftedY = NumberStrings.addToString(item.height, Double.parseDouble(item.posY));
                String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.height));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                rotationCode = "2";
            }

            if (item.rotation.equals(rotation270)) {
                String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(item.posY));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                rotationCode = "3";
            } else {
                x = posX;
            }

            String data = item.fillColor;
            String sequenceValue = IntAppender.appendInt(sequence, new StringBuilder("00"));
            String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
            sequence++;

            // The command layout is XB plus number, then x, y, "Q", error code, module dots,
            // charset, rotation code, "=" and the raw fillColor data.
            StringBuilder builder = new StringBuilder(partialOutput);
            builder.append(fieldStart).append("XB").append(header).append(";");
            builder.append(x).append(",").append(y).append(",");
            builder.append("Q").append(",").append(errorCode).append(",");
            builder.append(module).append(",").append(charset).append(",");
            builder.append(rotationCode).append("=").append(data);
            partialOutput = builder.append(fieldEnd).toString();

            barcodeNumber++;
            // The final x and y are carried into posX and posY for the next item. An item with an
            // unrecognised rotation is therefore placed where the previous DataMatrix was.
            posX = x;
            posY = y;
        }

        return partialOutput;
    }

    /**
     * Build GS1-128 barcode commands
     */
    public final String codeFamilyCommands() {

        String partialOutput = "";
        String posX = "00";
        String posY = "00";

        for (int barcodeNumber = 0; barcodeNumber < labelData.getGs1128Count(); barcodeNumber++) {

            // GS1-128 items use the same field roles as Codabar for position, bar height and bar
            // widths. Their data comes from the item's palette through BarcodeEncoder2 rather than
            // from fillColor.
            BarcodeGS1128 barcode = labelData.getGs1128(barcodeNumber);

            if (!barcode.visible.equals(yesValue)) {
                continue;
            }

            BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(barcode, this.context, null, null, null, settings);
            // The encoder is built from the item's palette and the whole document. Its labelText
            // feeds the readable line, and its dataText feeds the bars.
            ColorPalette gs1Data = barcode.palette;
            BarcodeEncoder2 encoder = new BarcodeEncoder2(gs1Data, this.context, labelData);

            String xValue = IntAppender.appendInt((int) (Double.parseDouble(barcode.height) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(barcode.posY) * 10.0), new StringBuilder("0000"));
            String x = xValue.substring(xValue.length() - 4, xValue.length());
            String y = yValue.substring(yValue.length() - 4, yValue.length());

            String heightValue = IntAppender.appendInt((int) (10.0 * Double.parseDouble(barcode.lineWidth)), new StringBuilder("0000"));
            String height = heightValue.substring(heightValue.length() - 4, heightValue.length());

            // setTypeDetected picks the command form by family, with the last matching test
            // winning. It is 1 for EAN-13, EAN-8, Code 128 A, B and C, and GS1-128. It is 0 for
            // ITF-14, Code 39, Code 39 extended, Codabar, QR, DataMatrix, PDF417 and any unknown
            // family.
            String family = barcode.strokeColor;
            Context appContext = this.context;
            int setTypeDetected;

            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN13, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            } else {
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN8, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyITF14, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCodabar, family)) {
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128A, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128B, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128C, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyGS1128, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyQR, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyPDF417, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }

            "03".substring(0, 2);

            // Rotation follows the Codabar loop. The raw position is used at 0 degrees, X is
            // shifted by lineWidth at 90, both coordinates shift at 180, and Y is shifted by
            // barcodeWidth at 270, with codes "0" to "3".
            if (barcode.rotation.equals(rotation0)) {
                posX = x;
                posY = y;
            }

            String rotationCode;
            if (barcode.rotation.equals(rotation90)) {
                String shifted = NumberStrings.addToString(barcode.lineWidth, Double.parseDouble(barcode.height));
                String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                rotationCode = "1";
                posY = y;
            } else {
                rotationCode = "0";
            }

            if (barcode.rotation.equals(this.rotation180)) {
                String shiftedY = NumberStrings.addToString(barcode.lineWidth, Double.parseDouble(barcode.posY));
                String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.height));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                rotationCode = "2";
            }

            if (barcode.rotation.equals(rotation270)) {
                String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.posY));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                rotationCode = "3";
                posX = x;
            }

            String labelText = encoder.labelText;
            // The bar data is dataText padded or cut to exactly 19 characters. "0101234" becomes
            // "0101234000000000000", and a 25-character string loses its last six.
            String data = (encoder.dataText + "0000000000000000000").substring(0, 19);

            // The number continues the shared sequence, after the linear and ITF-14 commands that
            // buildLabel writes first.
            String sequenceValue = IntAppender.appendInt(this.sequence, new StringBuilder("00"));
            String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
            this.sequence++;

            // Families flagged above get the compact form: "N", "1", a two-digit module from
            // fontSize, rotation, height, and then "=" followed by the data. Here fontSize is
            // appended as written rather than cast to int, so "2" gives "002" and then "02".
            if (setTypeDetected != 0) {

                String moduleValue = new StringBuilder("00").append(barcode.fontSize).toString();
                String module = moduleValue.substring(moduleValue.length() - 2, moduleValue.length());

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("N").append(",").append("1").append(",");
                builder.append(module).append(",").append(rotationCode).append(",");
                builder.append(height).append("=").append(data);
                partialOutput = builder.append(fieldEnd).toString();

            } else {

                // The remaining families use the narrow and wide form. It has the Codabar layout,
                // but with type "N", a fixed "1" and ",T=" before the data.
                String narrowValue = new StringBuilder("00").append((int) Double.parseDouble(barcode.fontSize)).toString();
                StringBuilder wideBuilder = new StringBuilder("00");
                String wideBar = barcode.fontFamily;
                String wideValue = wideBuilder.append((int) Double.parseDouble(wideBar)).toString();
                String narrow = narrowValue.substring(narrowValue.length() - 2, narrowValue.length());
                String wide = wideValue.substring(wideValue.length() - 2, wideValue.length());

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("N").append(",").append("1").append(",");
                builder.append(narrow).append(",").append(narrow).append(",");
                builder.append(wide).append(",").append(wide).append(",");
                builder.append(wide).append(",").append(rotationCode).append(",");
                builder.append(height).append(",T=").append(data);
                partialOutput = builder.append(fieldEnd).toString();
            }

            if (barcode.showText.equals(yesValue)) {

                if (!(Double.parseDouble(calculateBarcodeSize.textWidth) < 20.0)) {
                    String widthValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textWidth) * 10.0), new StringBuilder("0000"));
                    widthValue.substring(widthValue.length() - 4, widthValue.length());
                }

                if (!(Double.parseDouble(calculateBarcodeSize.textHeight) < 20.0)) {
                    String textHeightValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textHeight) * 10.0), new StringBuilder("0000"));
                    textHeightValue.substring(textHeightValue.length() - 4, textHeightValue.length());
                }

                // The readable-line positions are rebuilt exactly as in the Codabar loop, from
                // posY, lineWidth, height and the calculated text and barcode sizes.
                if (barcode.rotation.equals(rotation0)) {
                    double parseDouble = Double.parseDouble(barcode.posY);
                    double sum = Double.parseDouble(barcode.lineWidth) + parseDouble;
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    y = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                }

                String textRotation;
                if (barcode.rotation.equals(rotation90)) {
                    String shifted = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(barcode.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    x = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    textRotation = "11";
                } else {
                    textRotation = "00";
                }

                if (barcode.rotation.equals(this.rotation180)) {
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.height));
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(barcode.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "22";
                }

                if (barcode.rotation.equals(rotation270)) {
                    double parseDouble = Double.parseDouble(barcode.height);
                    double sum = Double.parseDouble(calculateBarcodeSize.barcodeHeight) + parseDouble;
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "33";
                }

                String counterValue = IntAppender.appendInt(fieldCounter, new StringBuilder("000"));
                String textHeader = counterValue.substring(counterValue.length() - 3, counterValue.length());

                // The scale formula and its 1 to 9 clamp match the Codabar loop. With textHeight 5
                // and textWidth 5, vertical is about 1.03, giving 1, and horizontal is about 6.41,
                // giving 6.
                Double ratio = Double.parseDouble(calculateBarcodeSize.textWidth) / Double.parseDouble(calculateBarcodeSize.textHeight);
                String verticalScale = Integer.toString((int) (Double.parseDouble(calculateBarcodeSize.textHeight) / 3.75 / 1.3));
                double textWidth = Double.parseDouble(calculateBarcodeSize.textWidth);
                String horizontalScale = Integer.toString((int) (ratio.doubleValue() * textWidth * 1.666 / 1.3));

                if (Double.parseDouble(verticalScale) > 9.0) {
                    verticalScale = "9";
                }
                if (Double.parseDouble(horizontalScale) > 9.0) {
                    horizontalScale = "9";
                }
                if (Double.parseDouble(verticalScale) < 1.0) {
                    verticalScale = "1";
                }
                if (Double.parseDouble(horizontalScale) < 1.0) {
                    horizontalScale = "1";
                }

                String vertical = verticalScale.substring(verticalScale.length() - 1, verticalScale.length());
                String horizontal = horizontalScale.substring(horizontalScale.length() - 1, horizontalScale.length());

                String finalValue = !barcode.strokeColor.equals(code39Family) && !barcode.strokeColor.equals(code39ExtendedFamily)
                        ? labelText : "*" + labelText + "*";

                // There is no counter variant here. The readable line always carries labelText
                // after ",B=", framed with asterisks only for the Code 39 families.
                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("PC").append(textHeader).append(";");
                builder.append(x).append(",").append(y).append(",");
                builder.append(horizontal).append(",").append(vertical).append(",G,");
                builder.append(textRotation).append(",B=").append(finalValue);
                partialOutput = builder.append(fieldEnd).toString();

                fieldCounter++;
            }
        }

        return partialOutput;
    }

    /**
     * Build ITF14 barcodes commands
     */
    public final String itf14Commands() {

        String posX = "00";
        String posY = "00";
        String partialOutput = "";

        for (int barcodeNumber = 0; barcodeNumber < labelData.getItf14Count(); barcodeNumber++) {

            // ITF-14 items use the same position, bar-height and bar-width fields as the other
            // linear loops. barType, barWidth and bearerThickness control the bearer lines.
            Itf14Element shape = labelData.getItf14(barcodeNumber);

            if (!shape.visible.equals(yesValue)) {
                continue;
            }

            BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(shape, context, null, null, null, settings);

            // X comes from the item height field and Y from posY, each in tenths cut to four
            // characters.
            String xValue = IntAppender.appendInt((int) (Double.parseDouble(shape.height) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(shape.posY) * 10.0), new StringBuilder("0000"));
            String x = xValue.substring(xValue.length() - 4, xValue.length());
            String y = yValue.substring(yValue.length() - 4, yValue.length());

            String heightValue = IntAppender.appendInt((int) (10.0 * Double.parseDouble(shape.lineWidth)), new StringBuilder("0000"));
            String height = heightValue.substring(heightValue.length() - 4, heightValue.length());

            // The check-digit field is "3" for the yes value and "1" otherwise, as in the Codabar
            // loop.
            String checkDigit;
            if (shape.checkDigit.equals(yesValue)) {
                checkDigit = "3";
            } else {
                checkDigit = "1";
            }

            // Rotation matches the Codabar and GS1-128 loops, including reuse of the previous
            // item's position for an unrecognised rotation.
            if (shape.rotation.equals(rotation0)) {
                posX = x;
                posY = y;
            }

            String rotationCode;
            if (shape.rotation.equals(rotation90)) {
                String shifted = NumberStrings.addToString(shape.lineWidth, Double.parseDouble(shape.height));
                String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                rotationCode = "1";
                posY = y;
            } else {
                rotationCode = "0";
            }

            if (shape.rotation.equals(rotation180)) {
                String shiftedY = NumberStrings.addToString(shape.lineWidth, Double.parseDouble(shape.posY));
                String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.height));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                rotationCode = "2";
            }

            if (shape.rotation.equals(rotation270)) {
                String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.posY));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                rotationCode = "3";
                posX = x;
            }

            // The encoder always gets "YES" as the check-digit flag. The bars take the first 13
            // characters of the encoding, so an encoding shorter than 13 characters throws
            // StringIndexOutOfBoundsException. The full encoding is kept for the readable line.
            BarcodeEncoder encoder = new BarcodeEncoder(shape.strokeColor, "YES", shape.fillColor, context, false);
            String barcodeText = encoder.encode();
            String data = encoder.encode().substring(0, 13);

            String sequenceValue = IntAppender.appendInt(sequence, new StringBuilder("00"));
            String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
            sequence++;

            String narrowValue = new StringBuilder("00").append((int) Double.parseDouble(shape.fontSize)).toString();
            String wideValue = new StringBuilder("00").append((int) Double.parseDouble(shape.fontFamily)).toString();
            String narrow = narrowValue.substring(narrowValue.length() - 2, narrowValue.length());
            String wide = wideValue.substring(wideValue.length() - 2, wideValue.length());

            // The command uses type "2", the check-digit field and the narrow and wide widths, and
            // sends the data after ",N=". The counter variant appends the buildBarcode result
            // straight after the height.
            if (!shape.variableType.equals(variableTypeCounter)) {

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("2").append(",").append(checkDigit).append(",");
                builder.append(narrow).append(",").append(narrow).append(",");
                builder.append(wide).append(",").append(wide).append(",");
                builder.append(wide).append(",").append(rotationCode).append(",");
                builder.append(height).append(",N=").append(data);
                partialOutput = builder.append(fieldEnd).toString();

            } else {

                CounterSource inputCounter = new CounterSource(shape.variableSource, settings.model, labelName, context);

                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("2").append(",").append(checkDigit).append(",");
                builder.append(narrow).append(",").append(narrow).append(",");
                builder.append(wide).append(",").append(wide).append(",");
                builder.append(wide).append(",").append(rotationCode).append(",");
                partialOutput = builder.append(height).append(inputCounter.buildBarcode(shape.strokeColor, shape.checkDigit)).append(fieldEnd).toString();
            }

            // Bearer lines are drawn only for BarType2 and BarType3. Any other bar type adds no
            // lines and leaves the horizontal text scale preset at "9".
            String horizontalScale;
            if (!shape.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
                    && !shape.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {

                horizontalScale = "9";

            } else {

                // Bearer bars drawn as two lines around the barcode
                String lineWidth;
                // Bearer thickness is sent as one digit in tenths. 0.5 mm gives "5", and 0.9 mm or
                // more gives "9".
                if (Double.parseDouble(shape.bearerThickness) < 0.9) {
                    lineWidth = Integer.toString((int) (Double.parseDouble(shape.bearerThickness) * 10.0));
                } else {
                    lineWidth = "9";
                }

                String firstEndX;
                String secondEndY;
                String firstStartY;
                String firstStartX;

                // At 0 degrees both lines are horizontal and share the X span from the item X to
                // addToString of barcodeWidth and height. firstStartY comes from
                // NumberDiff.subtract of barWidth and posY, and secondEndY from lineWidth and
                // posY. Other rotations start from empty strings, which the blocks below fill.
                if (shape.rotation.equals(rotation0)) {
                    String endX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.height));
                    String endXValue = IntAppender.appendInt((int) (Double.parseDouble(endX) * 10.0), new StringBuilder("0000"));
                    firstEndX = endXValue.substring(endXValue.length() - 4, endXValue.length());
                    String startY = NumberDiff.subtract(shape.barWidth, Double.parseDouble(shape.posY));
                    String startYValue = IntAppender.appendInt((int) (Double.parseDouble(startY) * 10.0), new StringBuilder("0000"));
                    firstStartY = startYValue.substring(startYValue.length() - 4, startYValue.length());
                    String endY = NumberStrings.addToString(shape.lineWidth, Double.parseDouble(shape.posY));
                    String endYValue = IntAppender.appendInt((int) (Double.parseDouble(endY) * 10.0), new StringBuilder("0000"));
                    secondEndY = endYValue.substring(endYValue.length() - 4, endYValue.length());
                    firstStartX = x;
                } else {
                    firstEndX = "";
                    firstStartY = "";
                    secondEndY = "";
                    firstStartX = "";
                }

                String firstEndY;
                String secondStartY;
                String secondEndX;
                String secondStartX;

                // At 90 degrees both lines are vertical, from the item Y to barcodeWidth combined
                // with posY. The first is at the item X, and the second at barWidth combined with
                // lineWidth plus height. The else branch completes the 0 degree case by giving
                // each line equal start and end Y and copying its X values.
                if (shape.rotation.equals(rotation90)) {
                    String endY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.posY));
                    String endYValue = IntAppender.appendInt((int) (Double.parseDouble(endY) * 10.0), new StringBuilder("0000"));
                    firstEndY = endYValue.substring(endYValue.length() - 4, endYValue.length());
                    double parseDouble1 = Double.parseDouble(shape.height);
                    double sum = Double.parseDouble(shape.lineWidth) + parseDouble1;
                    String startX = NumberStrings.addToString(shape.barWidth, sum);
                    String startXValue = IntAppender.appendInt((int) (Double.parseDouble(startX) * 10.0), new StringBuilder("0000"));
                    secondStartX = startXValue.substring(startXValue.length() - 4, startXValue.length());
                    secondEndY = firstEndY;
                    firstStartY = y;
                    secondStartY = firstStartY;
                    firstStartX = x;
                    secondEndX = secondStartX;
                    firstEndX = firstStartX;
                } else {
                    secondStartY = secondEndY;
                    secondStartX = firstStartX;
                    firstEndY = firstStartY;
                    secondEndX = firstEndX;
                }

                // At 180 degrees the lines are horizontal again, spanning the item X to
                // barcodeWidth combined with height. The first lies at the item Y, and the second
                // at barWidth combined with lineWidth plus posY. This block overwrites every value
                // the else above derived from the empty strings.
                if (shape.rotation.equals(rotation180)) {
                    String endX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.height));
                    String endXValue = IntAppender.appendInt((int) (Double.parseDouble(endX) * 10.0), new StringBuilder("0000"));
                    firstEndX = endXValue.substring(endXValue.length() - 4, endXValue.length());
                    double parseDouble1 = Double.parseDouble(shape.posY);
                    double sum = Double.parseDouble(shape.lineWidth) + parseDouble1;
                    String endY = NumberStrings.addToString(shape.barWidth, sum);
                    String endYValue = IntAppender.appendInt((int) (Double.parseDouble(endY) * 10.0), new StringBuilder("0000"));
                    secondEndY = endYValue.substring(endYValue.length() - 4, endYValue.length());
                    secondEndX = firstEndX;
                    secondStartY = secondEndY;
                    firstStartY = y;
                    firstEndY = firstStartY;
                    firstStartX = x;
                    secondStartX = firstStartX;
                }

                // At 270 degrees both lines are vertical, from the item Y to barcodeWidth combined
                // with posY. The first lies at NumberDiff.subtract of barWidth and height, and the
                // second at lineWidth combined with height.
                if (shape.rotation.equals(rotation270)) {
                    String endX = NumberDiff.subtract(shape.barWidth, Double.parseDouble(shape.height));
                    String endXValue = IntAppender.appendInt((int) (Double.parseDouble(endX) * 10.0), new StringBuilder("0000"));
                    firstEndX = endXValue.substring(endXValue.length() - 4, endXValue.length());
                    String endY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.posY));
                    String endYValue = IntAppender.appendInt((int) (Double.parseDouble(endY) * 10.0), new StringBuilder("0000"));
                    firstEndY = endYValue.substring(endYValue.length() - 4, endYValue.length());
                    String secondX = NumberStrings.addToString(shape.lineWidth, Double.parseDouble(shape.height));
                    String secondXValue = IntAppender.appendInt((int) (Double.parseDouble(secondX) * 10.0), new StringBuilder("0000"));
                    secondEndX = secondXValue.substring(secondXValue.length() - 4, secondXValue.length());
                    firstStartX = firstEndX;
                    secondStartX = secondEndX;
                    secondEndY = firstEndY;
                    firstStartY = y;
                    secondStartY = firstStartY;
                }

                // Two LC commands are written, each with start X, start Y, end X, end Y, line type
                // 0 and the one-digit thickness. The horizontal text scale is reset to "9" before
                // the readable line.
                StringBuilder builder = new StringBuilder(partialOutput);
                horizontalScale = "9";
                builder.append(fieldStart).append("LC;").append(firstStartX).append(",");
                builder.append(firstStartY).append(",").append(firstEndX).append(",");
                builder.append(firstEndY).append(",0,").append(lineWidth);
                StringBuilder secondBuilder = new StringBuilder(builder.append(fieldEnd).toString());
                secondBuilder.append(fieldStart).append("LC;").append(secondStartX).append(",");
                secondBuilder.append(secondStartY).append(",").append(secondEndX).append(",");
                secondBuilder.append(secondEndY).append(",0,").append(lineWidth);
                partialOutput = secondBuilder.append(fieldEnd).toString();
            }

            shape.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3));

            if (shape.showText.equals(yesValue)) {

                if (!(Double.parseDouble(calculateBarcodeSize.textWidth) < 2.0)) {
                    String widthValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textWidth) * 10.0), new StringBuilder("0000"));
                    widthValue.substring(widthValue.length() - 4, widthValue.length());
                }

                if (!(Double.parseDouble(calculateBarcodeSize.textHeight) < 2.0)) {
                    String textHeightValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textHeight) * 10.0), new StringBuilder("0000"));
                    textHeightValue.substring(textHeightValue.length() - 4, textHeightValue.length());
                }

                // The readable text position is derived as in the other linear loops, from posY,
                // lineWidth, height and the calculated text and barcode sizes.
                if (shape.rotation.equals(rotation0)) {
                    double parseDouble = Double.parseDouble(shape.posY);
                    double sum = Double.parseDouble(shape.lineWidth) + parseDouble;
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    y = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                }

                String textRotation;
                if (shape.rotation.equals(rotation90)) {
                    String shifted = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(shape.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    x = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    textRotation = "11";
                } else {
                    textRotation = "00";
                }

                if (shape.rotation.equals(rotation180)) {
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.height));
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(shape.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "22";
                }

                if (shape.rotation.equals(rotation270)) {
                    double parseDouble = Double.parseDouble(shape.height);
                    double sum = Double.parseDouble(calculateBarcodeSize.barcodeHeight) + parseDouble;
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "33";
                }

                String counterValue = IntAppender.appendInt(fieldCounter, new StringBuilder("000"));
                String textHeader = counterValue.substring(counterValue.length() - 3, counterValue.length());

                Double ratio = Double.parseDouble(calculateBarcodeSize.textWidth) / Double.parseDouble(calculateBarcodeSize.textHeight);
                String verticalScale = Integer.toString((int) (Double.parseDouble(calculateBarcodeSize.textHeight) / 3.75 / 1.3));
                double textWidth = Double.parseDouble(calculateBarcodeSize.textWidth);
                String computedHorizontal = Integer.toString((int) (ratio.doubleValue() * textWidth * 1.666 / 1.3));

                if (Double.parseDouble(verticalScale) > 9.0) {
                    verticalScale = "9";
                }
                // The computed horizontal scale replaces the "9" preset only when it is 9 or less.
                // The lower clamp then applies, which gives the same 1 to 9 range as the other
                // loops.
                if (!(Double.parseDouble(computedHorizontal) > 9.0)) {
                    horizontalScale = computedHorizontal;
                }
                if (Double.parseDouble(verticalScale) < 1.0) {
                    verticalScale = "1";
                }
                if (Double.parseDouble(horizontalScale) < 1.0) {
                    horizontalScale = "1";
                }

                String vertical = verticalScale.substring(verticalScale.length() - 1, verticalScale.length());
                String horizontal = horizontalScale.substring(horizontalScale.length() - 1, horizontalScale.length());

                StringBuilder builder;
                // The counter variant replaces barcodeText with the CounterSource suffix written
                // after ",B". Fixed text goes after ",B=" and, unlike in the Codabar and linear
                // loops, is not framed with asterisks.
                if (!shape.variableType.equals(variableTypeCounter)) {
                    builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    builder.append(textRotation);
                    builder.append(",B=");
                } else {
                    CounterSource inputCounter = new CounterSource(shape.variableSource, settings.model, labelName, context);
                    builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    builder.append(textRotation);
                    builder.append(",B");
                    barcodeText = inputCounter.buildSuffix();
                }

                partialOutput = builder.append(barcodeText).append(fieldEnd).toString();
                fieldCounter++;
            }
        }

        return partialOutput;
    }

    /**
     * Create linear barcode (ean13 and ean8 and code39 and code128)
     */
    public final String linearBarcodeCommands() {

        String partialOutput = "";
        String posX = "00";
        String posY = "00";

        for (int barcodeNumber = 0; barcodeNumber < labelData.getLinearBarcodeCount(); barcodeNumber++) {

            // Linear items read their family from strokeColor and their data from fillColor. They
            // use the same position, bar-height and bar-width fields as the Codabar loop.
            BaseElement barcode = labelData.getLinearBarcode(barcodeNumber);

            if (!barcode.visible.equals(yesValue)) {
                continue;
            }

            BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(barcode, this.context, null, null, null, settings);

            String xValue = IntAppender.appendInt((int) (Double.parseDouble(barcode.height) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(barcode.posY) * 10.0), new StringBuilder("0000"));
            String x = xValue.substring(xValue.length() - 4, xValue.length());
            String y = yValue.substring(yValue.length() - 4, yValue.length());

            String heightValue = IntAppender.appendInt((int) (10.0 * Double.parseDouble(barcode.lineWidth)), new StringBuilder("0000"));
            String height = heightValue.substring(heightValue.length() - 4, heightValue.length());

            barcode.checkDigit.equals(yesValue);

            // barcodeType is "5" for EAN-13 and unknown families, "0" for EAN-8, "9" for Code 128
            // A, B and C, "3" for Code 39 and "B" for Code 39 extended. rotationCode starts at "0"
            // and changes only for 90, 180 and 270.
            boolean isEan8 = barcode.strokeColor.equals(ean8Family);
            String barcodeType = "5";
            String rotationCode = "0";
            String ean8Type = isEan8 ? "0" : "5";
            if (!barcode.strokeColor.equals(ean13Family)) {
                barcodeType = ean8Type;
            }
            if (barcode.strokeColor.equals(code128AFamily) || barcode.strokeColor.equals(this.code128BFamily)) {
                barcodeType = "9";
            }
            if (barcode.strokeColor.equals(code128CFamily)) {
                barcodeType = "9";
            }
            if (barcode.strokeColor.equals(code39Family)) {
                barcodeType = "3";
            }
            if (barcode.strokeColor.equals(this.code39ExtendedFamily)) {
                barcodeType = "B";
            }

            String family = barcode.strokeColor;
            Context appContext = this.context;
            String horizontalScale = "9";
            int setTypeDetected;

            // The same family chain as in the GS1-128 loop chooses between the compact form (1)
            // and the narrow and wide form (0). The last matching test wins.
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN13, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            } else {
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN8, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyITF14, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCodabar, family)) {
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128A, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128B, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128C, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyGS1128, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 1;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyQR, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }
            if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyPDF417, family)) {
                appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                setTypeDetected = 0;
            }

            "03".substring(0, 2);

            if (barcode.rotation.equals(rotation0)) {
                posY = y;
                posX = x;
            }

            if (barcode.rotation.equals(rotation90)) {
                String shifted = NumberStrings.addToString(barcode.lineWidth, Double.parseDouble(barcode.height));
                String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                rotationCode = "1";
                posY = y;
            }

            if (barcode.rotation.equals(rotation180)) {
                String shiftedY = NumberStrings.addToString(barcode.lineWidth, Double.parseDouble(barcode.posY));
                String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.height));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                rotationCode = "2";
            }

            if (barcode.rotation.equals(rotation270)) {
                String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.posY));
                String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                rotationCode = "3";
                posX = x;
            }

            // barcodeText, the encoded value with the item's check-digit flag, is used only for
            // the readable line. The bars carry the raw fillColor text.
            String barcodeText = new BarcodeEncoder(barcode.strokeColor, barcode.checkDigit, barcode.fillColor, this.context, false).encode();
            String data = barcode.fillColor;

            String sequenceValue = IntAppender.appendInt(sequence, new StringBuilder("00"));
            String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
            sequence++;

            // The compact form writes the type, a fixed "3", two module digits from fontSize, the
            // rotation and the height, followed by "=" and the data.
            if (setTypeDetected != 0) {

                String moduleValue = new StringBuilder("00").append(barcode.fontSize).toString();
                String module = moduleValue.substring(moduleValue.length() - 2, moduleValue.length());

                if (!barcode.variableType.equals(variableTypeCounter)) {

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("XB").append(header).append(";");
                    builder.append(posX).append(",").append(posY).append(",");
                    builder.append(barcodeType).append(",").append("3").append(",");
                    builder.append(module).append(",").append(rotationCode).append(",");
                    builder.append(height).append("=").append(data);
                    partialOutput = builder.append(fieldEnd).toString();

                } else {

                    // In the compact counter form the tail is built here rather than by
                    // buildBarcode. It is a comma, the counter sign, a ten-digit step, ",000,0,",
                    // a fill mode, "=" and the start text. A step of 1 becomes "00000000001" and
                    // then "0000000001".
                    CounterSource inputCounter = new CounterSource(barcode.variableSource, settings.model, labelName, this.context);

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("XB").append(header).append(";");
                    builder.append(posX).append(",").append(posY).append(",");
                    builder.append(barcodeType).append(",").append("3").append(",");
                    builder.append(module).append(",").append(rotationCode).append(",");
                    StringBuilder commandBuilder = builder.append(height);

                    String counterFamily = barcode.strokeColor;
                    String stepValue = new StringBuilder("0000000000").append(inputCounter.step).toString();
                    String step = stepValue.substring(stepValue.length() - 10, stepValue.length());
                    // The fill mode is "20" when the counter does not zero-fill and "00" when it
                    // does.
                    String fillMode = !inputCounter.zeroFill ? "20" : "00";
                    Context counterContext = inputCounter.context;
                    int checkDigitFamily;

                    // checkDigitFamily differs from setTypeDetected. It is 1 only for EAN-13,
                    // EAN-8 and ITF-14, and 0 for every other family, with the last match winning.
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyEAN13, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 1;
                    } else {
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyEAN8, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 1;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyITF14, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 1;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCode39, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCodabar, counterFamily)) {
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCode128A, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCode128B, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyCode128C, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyGS1128, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyQR, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 0;
                    }
                    if (ResourceStringComparator.matches(counterContext, R.string.LIST_Values_BarcodeFamilyPDF417, counterFamily)) {
                        counterContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                        checkDigitFamily = 0;
                    }

                    // The start text is the encoded start value with check-digit flag "NO". For
                    // checkDigitFamily 1 the fill mode is forced to "00". Otherwise zero filling
                    // left-pads the text from a 25-zero prefix to getDigits characters, so an
                    // encoded "42" with 6 digits gives "000042". A non-numeric getDigits throws
                    // NumberFormatException.
                    String counterText = new BarcodeEncoder(counterFamily, "NO", Long.toString(inputCounter.startValue), inputCounter.context, false).encode();

                    if (checkDigitFamily == 0) {
                        if (inputCounter.zeroFill) {
                            String padded = "0000000000000000000000000" + counterText;
                            counterText = padded.substring(padded.length() - Integer.parseInt(inputCounter.getDigits()), padded.length());
                        }
                    } else {
                        fillMode = "00";
                    }

                    String counterData = "=" + counterText;
                    StringBuilder counterBuilder = new StringBuilder(",");
                    counterBuilder.append(inputCounter.sign).append(step).append(",000,0,").append(fillMode);
                    partialOutput = commandBuilder.append(counterBuilder.append(counterData).toString()).append(fieldEnd).toString();
                }

            } else {

                // The narrow and wide form matches Codabar but uses this loop's barcodeType and a
                // fixed "3". The counter variant appends the buildBarcode tail after the height.
                String narrowValue = new StringBuilder("00").append((int) Double.parseDouble(barcode.fontSize)).toString();
                String wideValue = new StringBuilder("00").append((int) Double.parseDouble(barcode.fontFamily)).toString();
                String narrow = narrowValue.substring(narrowValue.length() - 2, narrowValue.length());
                String wide = wideValue.substring(wideValue.length() - 2, wideValue.length());

                if (!barcode.variableType.equals(variableTypeCounter)) {

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("XB").append(header).append(";");
                    builder.append(posX).append(",").append(posY).append(",");
                    builder.append(barcodeType).append(",").append("3").append(",");
                    builder.append(narrow).append(",").append(narrow).append(",");
                    builder.append(wide).append(",").append(wide).append(",");
                    builder.append(wide).append(",").append(rotationCode).append(",");
                    builder.append(height).append(",T=").append(data);
                    partialOutput = builder.append(fieldEnd).toString();

                } else {

                    CounterSource inputCounter = new CounterSource(barcode.variableSource, settings.model, labelName, this.context);

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("XB").append(header).append(";");
                    builder.append(posX).append(",").append(posY).append(",");
                    builder.append(barcodeType).append(",").append("3").append(",");
                    builder.append(narrow).append(",").append(narrow).append(",");
                    builder.append(wide).append(",").append(wide).append(",");
                    builder.append(wide).append(",").append(rotationCode).append(",");
                    partialOutput = builder.append(height).append(inputCounter.buildBarcode(barcode.strokeColor, barcode.checkDigit)).append(fieldEnd).toString();
                }
            }

            if (barcode.showText.equals(yesValue)) {

                if (!(Double.parseDouble(calculateBarcodeSize.textWidth) < 20.0)) {
                    String widthValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textWidth) * 10.0), new StringBuilder("0000"));
                    widthValue.substring(widthValue.length() - 4, widthValue.length());
                }

                if (!(Double.parseDouble(calculateBarcodeSize.textHeight) < 20.0)) {
                    String textHeightValue = IntAppender.appendInt((int) (Double.parseDouble(calculateBarcodeSize.textHeight) * 10.0), new StringBuilder("0000"));
                    textHeightValue.substring(textHeightValue.length() - 4, textHeightValue.length());
                }

                // The readable-line positions follow the same rules as in the Codabar loop. The
                // horizontal scale starts from the "9" preset set above.
                if (barcode.rotation.equals(rotation0)) {
                    double parseDouble = Double.parseDouble(barcode.posY);
                    double sum = Double.parseDouble(barcode.lineWidth) + parseDouble;
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    y = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                }

                String textRotation;
                if (barcode.rotation.equals(rotation90)) {
                    String shifted = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(barcode.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    x = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    textRotation = "11";
                } else {
                    textRotation = "00";
                }

                if (barcode.rotation.equals(rotation180)) {
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.height));
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberDiff.subtract(calculateBarcodeSize.textHeight, Double.parseDouble(barcode.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "22";
                }

                if (barcode.rotation.equals(rotation270)) {
                    double parseDouble = Double.parseDouble(barcode.height);
                    double sum = Double.parseDouble(calculateBarcodeSize.barcodeHeight) + parseDouble;
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.textHeight, sum);
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    x = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(barcode.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    textRotation = "33";
                }

                String counterValue = IntAppender.appendInt(fieldCounter, new StringBuilder("000"));
                String textHeader = counterValue.substring(counterValue.length() - 3, counterValue.length());

                Double ratio = Double.parseDouble(calculateBarcodeSize.textWidth) / Double.parseDouble(calculateBarcodeSize.textHeight);
                String verticalScale = Integer.toString((int) (Double.parseDouble(calculateBarcodeSize.textHeight) / 3.75 / 1.3));
                double textWidth = Double.parseDouble(calculateBarcodeSize.textWidth);
                String computedHorizontal = Integer.toString((int) (ratio.doubleValue() * textWidth * 1.666 / 1.3));

                if (Double.parseDouble(verticalScale) > 9.0) {
                    verticalScale = "9";
                }
                if (!(Double.parseDouble(computedHorizontal) > 9.0)) {
                    horizontalScale = computedHorizontal;
                }
                if (Double.parseDouble(verticalScale) < 1.0) {
                    verticalScale = "1";
                }
                if (Double.parseDouble(horizontalScale) < 1.0) {
                    horizontalScale = "1";
                }

                String vertical = verticalScale.substring(verticalScale.length() - 1, verticalScale.length());
                String horizontal = horizontalScale.substring(horizontalScale.length() - 1, horizontalScale.length());

                String finalValue = !barcode.strokeColor.equals(code39Family) && !barcode.strokeColor.equals(this.code39ExtendedFamily)
                        ? barcodeText : "*" + barcodeText + "*";

                // Code 39 families get asterisks around the readable text. A counter field writes
                // ",B" and the CounterSource suffix instead of fixed text.
                if (!barcode.variableType.equals(variableTypeCounter)) {

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    builder.append(textRotation).append(",B=").append(finalValue);
                    partialOutput = builder.append(fieldEnd).toString();

                } else {

                    CounterSource inputCounter = new CounterSource(barcode.variableSource, settings.model, labelName, this.context);

                    StringBuilder builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(textHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",G,");
                    partialOutput = builder.append(textRotation).append(",B").append(inputCounter.buildSuffix()).append(fieldEnd).toString();
                }

                fieldCounter++;
            }
        }

        return partialOutput;
    }

    /**
     * Build shape elements commands
     */
    public final String shapeCommands() {

        // Each printable ellipse goes out as an LC type 1 box with a corner radius. An ellipse not
        // marked printable (its visibility, in fontName) is skipped.
        String partialOutput = "";

        for (int itemCount = 0; itemCount < labelData.getEllipseCount(); itemCount++) {

            LineElement shape = labelData.getEllipse(itemCount);

            if (!shape.fontName.equals(yesValue)) {
                continue;
            }

            // The box starts at the ellipse's left and top, in tenths of a millimetre cut to four
            // characters.
            String startXValue = IntAppender.appendInt((int) (Double.parseDouble(shape.left) * 10.0), new StringBuilder("0000"));
            String startYValue = IntAppender.appendInt((int) (Double.parseDouble(shape.top) * 10.0), new StringBuilder("0000"));

            String radius = Integer.toString((int) (Double.parseDouble(Double.parseDouble(shape.width) > Double.parseDouble(shape.height)
                    ? shape.width : shape.height) / 2.0 * 10.0));

            double endX;
            double parseDouble;
            String sizeY;
            // Any rotation other than 0 swaps width and height: a 20 × 10 shape ends at left + 10
            // and top + 20.
            if (shape.rotation.equals(rotation0)) {
                double parseDouble1 = Double.parseDouble(shape.width);
                endX = Double.parseDouble(shape.left) + parseDouble1;
                parseDouble = Double.parseDouble(shape.top);
                sizeY = shape.height;
            } else {
                double parseDouble1 = Double.parseDouble(shape.left);
                endX = Double.parseDouble(shape.height) + parseDouble1;
                parseDouble = Double.parseDouble(shape.top);
                sizeY = shape.width;
            }
            double endY = Double.parseDouble(sizeY) + parseDouble;

            String endXValue = IntAppender.appendInt((int) (endX * 10.0), new StringBuilder("0000"));
            String endYValue = IntAppender.appendInt((int) (endY * 10.0), new StringBuilder("0000"));

            String startX = startXValue.substring(startXValue.length() - 4, startXValue.length());
            String startY = startYValue.substring(startYValue.length() - 4, startYValue.length());
            String endXText = endXValue.substring(endXValue.length() - 4, endXValue.length());
            String endYText = endYValue.substring(endYValue.length() - 4, endYValue.length());

            // The radius is half the larger side, in tenths, so a 20 by 10 shape gives 10 mm and
            // 100. It is cut to three characters by plain concatenation: 100 becomes "000100" and
            // then "100", while 1500 becomes "500".
            String radiusValue = "000" + radius;
            String rounding = radiusValue.substring(radiusValue.length() - 3, radiusValue.length());

            // Line width (in zIndex) is sent as one digit in tenths: 0.5 mm gives "5", and 0.9 mm
            // and above give "9".
            String lineWidth = Double.parseDouble(shape.zIndex) < 0.9 ? Integer.toString((int) (Double.parseDouble(shape.zIndex) * 10.0))
                    : "9";

            StringBuilder builder = new StringBuilder(partialOutput);
            builder.append(fieldStart).append("LC;").append(startX).append(",");
            builder.append(startY).append(",").append(endXText).append(",");
            builder.append(endYText).append(",1,").append(lineWidth).append(",");
            partialOutput = builder.append(rounding).append(fieldEnd).toString();
        }

        return partialOutput;
    }

    /**
     * Get issue command
     */
    public final String headerCommand() {

        // The issue count is labelName padded by a plain StringBuilder append. "5" becomes "00005"
        // and then "0005", and "12345" is cut to "2345".
        String countValue = new StringBuilder("0000").append(labelName).toString();
        String count = countValue.substring(countValue.length() - 4, countValue.length());

        PrinterSettings currentSettings = settings;
        // Speed is inserted exactly as stored in the settings, with no padding.
        String speed = currentSettings.speed;

        // The XS ribbon code is "2" for on, "0" for off, "1" for saving and "0" for anything else.
        // buildLabel's AY command uses a different mapping for the same setting.
        String ribbonOn = currentSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON)) ? "2" : "0";
        String ribbonOff = settings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonOFF)) ? "0" : ribbonOn;
        String ribbon = settings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving)) ? "1" : ribbonOff;

        labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1));
        // The sensor code comes from nested ternaries. Label type 2 gives "2", type 3 "1", type 6
        // "3", type 4 "2" and type 5 "4". Type 1 or an unknown type gives "0".
        String type2 = labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue2)) ? "2" : "0";
        String type3 = labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3)) ? "1" : type2;
        String type6 = labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue6)) ? "3" : type3;
        String type4 = !labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue4)) ? type6 : "2";
        String sensor = labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5)) ? "4" : type4;

        // The rotation flag is "1" only when the label format's rotation is 180 degrees.
        String rotated = !labelData.format.rotation.equals(rotation180) ? "0" : "1";

        StringBuilder builder = new StringBuilder("");
        // The body is "XS;I," and the count, followed by labelOffset, sensor, orientation, speed,
        // ribbon, rotation flag and "0" joined without commas, and then suffix. With the defaults,
        // count "0001", sensor "0", speed "3" and ribbon "0", it reads "XS;I,0001,0000C3000".
        builder.append(fieldStart).append("XS;I,").append(count).append(",");
        builder.append(labelOffset);
        builder.append(sensor);
        builder.append(orientation).append(speed).append(ribbon).append(rotated);
        String label = builder.append("0").append(suffix).append(fieldEnd).toString();

        // When tear-off is active, the opposite feed command follows the issue command, so the
        // order of the two strings matters.
        return hasTrailer ? new StringBuilder(label).append(trailer).toString() : label;
    }

    /**
     * Build line commands
     */
    public final String rectangleCommands() {

        String partialOutput = "";

        for (int itemCount = 0; itemCount < labelData.getLineCount(); itemCount++) {

            // Line elements use these roles: width is start X, height is start Y, y is length, x
            // is orientation, rotation is thickness and zIndex is the printable flag.
            StrokeElement line = labelData.getLine(itemCount);

            if (!line.zIndex.equals(yesValue)) {
                continue;
            }

            String startXValue = IntAppender.appendInt((int) (Double.parseDouble(line.width) * 10.0), new StringBuilder("0000"));
            String startYValue = IntAppender.appendInt((int) (Double.parseDouble(line.height) * 10.0), new StringBuilder("0000"));

            double endX;
            double endY;
            // A horizontal line extends X by the length and keeps Y. Any other orientation extends
            // Y instead. A horizontal line starting at 10, 5 with length 30 ends at 40, 5, giving
            // "0100", "0050", "0400" and "0050".
            if (line.x.equals(horizontalOrientation)) {
                double parseDouble1 = Double.parseDouble(line.y);
                endX = Double.parseDouble(line.width) + parseDouble1;
                endY = Double.parseDouble(line.height);
            } else {
                endX = Double.parseDouble(line.width);
                endY = Double.parseDouble(line.height) + Double.parseDouble(line.y);
            }

            String endXValue = IntAppender.appendInt((int) (endX * 10.0), new StringBuilder("0000"));
            String endYValue = IntAppender.appendInt((int) (endY * 10.0), new StringBuilder("0000"));

            String startX = startXValue.substring(startXValue.length() - 4, startXValue.length());
            String startY = startYValue.substring(startYValue.length() - 4, startYValue.length());
            String endXText = endXValue.substring(endXValue.length() - 4, endXValue.length());
            String endYText = endYValue.substring(endYValue.length() - 4, endYValue.length());

            String lineWidth;
            // Thickness is one digit in tenths: 0.5 mm gives "5", and 0.9 mm or more gives "9".
            if (Double.parseDouble(line.rotation) < 0.9) {
                lineWidth = Integer.toString((int) (Double.parseDouble(line.rotation) * 10.0));
            } else {
                Double.parseDouble(line.rotation);
                Double.parseDouble(line.rotation);
                lineWidth = "9";
            }

            // Each line is an LC command of type 0, with start X, start Y, end X, end Y and
            // thickness.
            StringBuilder builder = new StringBuilder(partialOutput);
            builder.append(fieldStart).append("LC;").append(startX).append(",");
            builder.append(startY).append(",").append(endXText).append(",");
            builder.append(endYText).append(",0,").append(lineWidth);
            partialOutput = builder.append(fieldEnd).toString();
        }

        return partialOutput;
    }

    /**
     * Build arrow element commands
     */
    public final String textLineCommands() {

        String partialOutput = "";

        for (int itemCount = 0; itemCount < labelData.getArrowCount(); itemCount++) {

            // Arrows take position and size from left, top, width and height, corner rounding from
            // rounding, and thickness from opacity.
            ArrowElement arrow = labelData.getArrow(itemCount);

            if (!arrow.visible.equals(yesValue)) {
                continue;
            }

            String startXValue = IntAppender.appendInt((int) (Double.parseDouble(arrow.left) * 10.0), new StringBuilder("0000"));
            String startYValue = IntAppender.appendInt((int) (Double.parseDouble(arrow.top) * 10.0), new StringBuilder("0000"));

            double endX;
            double parseDouble;
            String sizeY;
            // As with ellipses, any rotation other than 0 swaps width and height when the end
            // corner is computed.
            if (arrow.rotation.equals(rotation0)) {
                double parseDouble1 = Double.parseDouble(arrow.width);
                endX = Double.parseDouble(arrow.left) + parseDouble1;
                parseDouble = Double.parseDouble(arrow.top);
                sizeY = arrow.height;
            } else {
                double parseDouble1 = Double.parseDouble(arrow.left);
                endX = Double.parseDouble(arrow.height) + parseDouble1;
                parseDouble = Double.parseDouble(arrow.top);
                sizeY = arrow.width;
            }
            double endY = Double.parseDouble(sizeY) + parseDouble;

            String endXValue = IntAppender.appendInt((int) (endX * 10.0), new StringBuilder("0000"));
            String endYValue = IntAppender.appendInt((int) (endY * 10.0), new StringBuilder("0000"));

            String startX = startXValue.substring(startXValue.length() - 4, startXValue.length());
            String startY = startYValue.substring(startYValue.length() - 4, startYValue.length());
            String endXText = endXValue.substring(endXValue.length() - 4, endXValue.length());
            String endYText = endYValue.substring(endYValue.length() - 4, endYValue.length());

            // Rounding is wrapped as "0", the value and "0" with no cut. "5" gives "050", while
            // "12" gives the four characters "0120".
            String rounding = new StringBuilder("0").append(arrow.rounding).append("0").toString();

            String lineWidth = Double.parseDouble(arrow.opacity) < 0.9 ? Integer.toString((int) (Double.parseDouble(arrow.opacity) * 10.0))
                    : "9";

            StringBuilder builder = new StringBuilder(partialOutput);
            builder.append(fieldStart).append("LC;").append(startX).append(",");
            builder.append(startY).append(",").append(endXText).append(",");
            // Arrows go out as LC type 1 commands, with the thickness digit followed by the
            // rounding field.
            builder.append(endYText).append(",1,").append(lineWidth).append(",");
            partialOutput = builder.append(rounding).append(fieldEnd).toString();
        }

        return partialOutput;
    }

    /**
     * Builds text items commands
     *
     * @param TextList List with texts
     */
    @SuppressLint("DefaultLocale")
    public final String textCommands(ArrayList<LabelElement> TextList) {

        // Printer fonts become PV or PC commands. Android fonts are drawn into a bitmap and sent
        // as an SG graphic. The loop ends at the first null element; an element not marked
        // printable is skipped.
        String partialOutput = "";

        for (int fontCount = 0; fontCount < TextList.size(); fontCount++) {

            // Text elements use these roles: rotation is X, opacity is Y, height is rotation,
            // fontSize is width, strokeColor is height, width is the text, zIndex is the font
            // name, fontFamily is the printable flag, fillColor is the style, x is the variable
            // type and y is the counter source.
            LabelElement font = TextList.get(fontCount);

            if (font == null) {
                break;
            }

            // A missing flag is written back into the element as the GeneralYES string. The
            // element prints only if that string equals yesValue.
            if (font.fontFamily == null) {
                font.fontFamily = resources.getString(R.string.GeneralYES);
            }

            if (!font.fontFamily.equals(yesValue)) {
                continue;
            }

            Context appContext = this.context;
            String fontName = font.zIndex;

            // Font capabilities: drawn as Android bitmap, italic, bold, printer internal font
            boolean androidFont = ResourceStringMatcher.matchesResource(appContext, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontName, "Android Sans Serif");
            // Later name tests override earlier ones. For a name matched by no test, the Android
            // matcher result stands, italic is false, bold equals androidFont and internalFont is
            // false.
            boolean italic = fontName.equals("Android Serif");
            boolean bold;
            if (italic) {
                androidFont = true;
                bold = true;
            } else {
                bold = androidFont;
            }
            if (fontName.equals("Android Monospace")) {
                androidFont = true;
                italic = false;
                bold = false;
            }
            if (fontName.equals("Zebra Font 0")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            // Names from the internal font list set internalFont, which makes PrinterFonts supply
            // the font code. Names outside the list get code "A".
            boolean internalFont = fontName.equals("TEC Helvetica bold");
            if (internalFont) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Helvetica bold prop.")) {
                androidFont = false;
                italic = false;
                bold = true;
                internalFont = true;
            }
            if (fontName.equals("TEC Times Roman Regular")) {
                italic = false;
                bold = false;
                internalFont = true;
                androidFont = false;
            }
            if (fontName.equals("TEC Times Roman Bold")) {
                bold = true;
                internalFont = true;
                androidFont = false;
                italic = false;
            }
            if (fontName.equals("TEC Times Roman Italic")) {
                internalFont = true;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("TEC Presentation Bold")) {
                bold = true;
                internalFont = true;
                androidFont = false;
                italic = false;
            }
            if (fontName.equals("TEC Letter Gothic")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Prestige Elite")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Prestige Elite Bold")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Courier")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Courier Bold")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC OCR A")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC OCR B")) {
                internalFont = true;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Helvetica Italic")) {
                internalFont = true;
                androidFont = false;
                italic = true;
                bold = false;
            }
            // The names from other printer families below all end with androidFont and
            // internalFont false, so they print through the PC path with font code "A". Their bold
            // and italic settings matter only on the bitmap path, which these names never reach.
            if (fontName.equals("Sato Helvetica B.Prop. Spacing")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("Sato Helvetica B.Fixed Spacing")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("Helvetica Roman")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Helvetica Bold")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("Baskerville")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Brush Script")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Monospace 821")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Swiss Light")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Monospace 821")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("Swiss 721 ")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("Swiss 721 bold")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("Godex True Type Font")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("0")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Argox internal font")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("Argox reversed font")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Monospace 821 BT")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Monospace 821 Bold BT")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("OCR-A BT")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("OCR-B 10 Pitch BT")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Swiss 721 BT")) {
                internalFont = false;
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("Swiss 721 Bold BT")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Swiss 721 Bold Condensed BT")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 0")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 1")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 2")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 3")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 4")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 5")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 6")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 7")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 8")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("Datamax Font 9")) {
                internalFont = false;
                androidFont = false;
                italic = false;
                bold = true;
            }

            // The default vertical offset for the bitmap path. It stays "0" when the computed
            // offset is negative.
            String verticalInitialOffset = "0";
            // X comes from the element's rotation field and Y from its opacity field, in tenths of
            // a millimetre, cut to four characters below.
            String xValue = IntAppender.appendInt((int) (Double.parseDouble(font.rotation) * 10.0), new StringBuilder("0000"));
            String yValue = IntAppender.appendInt((int) (Double.parseDouble(font.opacity) * 10.0), new StringBuilder("0000"));

            StringBuilder commandBuilder;
            String commandEnd;

            // Printer fonts take this path, and so do counter fields of any font. A counter field
            // using an Android font is printed with code "A" instead of as a bitmap, because the
            // bitmap cannot change per label.
            if (!androidFont || font.x.equals(variableTypeCounter)) {

                PrinterFonts printerFonts = new PrinterFonts();

                font.height.equals(rotation0);
                String rot;
                // The text rotation code is "11" for 90, "22" for 180, "33" for 270 and "00" for 0
                // or any other value.
                if (font.height.equals(rotation90)) {
                    rot = "11";
                } else {
                    rot = "00";
                }
                if (font.height.equals(this.rotation180)) {
                    rot = "22";
                }
                if (font.height.equals(rotation270)) {
                    rot = "33";
                }

                String fontCode = internalFont ? printerFonts.getFontCommand(font.zIndex) : "A";
                String x = xValue.substring(xValue.length() - 4, xValue.length());
                String y = yValue.substring(yValue.length() - 4, yValue.length());

                // Width and height stay in millimetres here. Each font branch below adjusts them
                // before they become sizes or scales.
                Double width = Double.parseDouble(font.fontSize);
                Double height = Double.parseDouble(font.strokeColor);
                String finalText = font.width;

                boolean helveticaBold = font.zIndex.equals("TEC Helvetica bold");
                StringBuilder builder;

                // The two bold names handled here produce a PV command with width and height given
                // directly in tenths of a millimetre, numbered from textSequence instead of
                // fieldCounter.
                if (helveticaBold || font.zIndex.equals("TEC Helvetica bold prop.")) {

                    // This width and height adjustment also applies to the default family name.
                    // The proportional variant below uses 2.0 for width and the same 1.2 for
                    // height.
                    if (font.zIndex.equals("TEC Helvetica bold")
                            || font.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))) {
                        width = FieldSpec.adjust(width, 1.35);
                        height = FieldSpec.adjust(height, 1.2);
                    }

                    if (font.zIndex.equals("TEC Helvetica bold prop.")) {
                        width = FieldSpec.adjust(width, 2.0);
                        height = FieldSpec.adjust(height, 1.2);
                    }

                    // Both sizes have a 2 mm floor, so the smallest PV size field is "0020".
                    if (width < 2.0) {
                        width = 2.0;
                    }

                    if (height < 2.0) {
                        height = 2.0;
                    }

                    String widthValue;
                    String heightValue;
                    if (internalFont && !font.zIndex.equals("TEC Helvetica bold") && !font.zIndex.equals("TEC Helvetica bold prop.")) {
                        widthValue = "";
                        heightValue = "";
                    } else {
                        // Sizes become tenths of a millimetre, so a 3.5 mm width gives 35 and then
                        // a four-character field.
                        widthValue = IntAppender.appendInt((int) (width * 10.0), new StringBuilder("0000"));
                        heightValue = IntAppender.appendInt((int) (height * 10.0), new StringBuilder("0000"));
                    }

                    String widthText = widthValue.substring(widthValue.length() - 4, widthValue.length());
                    String heightText = heightValue.substring(heightValue.length() - 4, heightValue.length());

                    String sequenceValue = IntAppender.appendInt(this.textSequence, new StringBuilder("00"));
                    String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
                    this.textSequence++;

                    // A counter field writes "B" followed by the CounterSource suffix. Fixed text
                    // writes "B=" and the text.
                    if (font.x.equals(variableTypeCounter)) {
                        CounterSource inputCounter = new CounterSource(font.y, settings.model, labelName, this.context);
                        builder = new StringBuilder(partialOutput);
                        builder.append(fieldStart).append("PV").append(header).append(";");
                        builder.append(x).append(",").append(y).append(",");
                        builder.append(widthText).append(",").append(heightText).append(",");
                        builder.append(fontCode).append(",").append(rot).append(",");
                        builder.append("B");
                        builder.append(inputCounter.buildSuffix());
                    } else {
                        builder = new StringBuilder(partialOutput);
                        builder.append(fieldStart).append("PV").append(header).append(";");
                        builder.append(x).append(",").append(y).append(",");
                        builder.append(widthText).append(",").append(heightText).append(",");
                        builder.append(fontCode).append(",").append(rot).append(",");
                        builder.append("B");
                        builder.append("=");
                        builder.append(finalText);
                    }

                    // The continue skips the shared append at the end of the loop, because this
                    // branch has already added its command.
                    partialOutput = builder.append(fieldEnd).toString();
                    continue;
                }

                // dotFactor is the dot size for each internal font at scale 1.0. Fonts not listed
                // below keep 1.875 and no size adjustment.
                Double dotFactor = 1.875;

                if (font.zIndex.equals("TEC Times Roman Regular")) {
                    dotFactor = 1.875;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Times Roman Bold")) {
                    dotFactor = 1.875;
                    width = FieldSpec.adjust(width, 1.9);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Times Roman Italic")) {
                    dotFactor = 2.25;
                    width = FieldSpec.adjust(width, 4.2);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Helvetica Italic")) {
                    dotFactor = 2.25;
                    width = FieldSpec.adjust(width, 1.4);
                    height = FieldSpec.adjust(height, 1.1);
                }
                if (font.zIndex.equals("TEC Presentation Bold")) {
                    dotFactor = 3.125;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.0);
                }
                if (font.zIndex.equals("TEC Letter Gothic")) {
                    dotFactor = 1.7875;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Prestige Elite")) {
                    dotFactor = 1.3125;
                    width = FieldSpec.adjust(width, 1.4);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Prestige Elite Bold")) {
                    dotFactor = 1.875;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.2);
                }
                if (font.zIndex.equals("TEC Courier")) {
                    dotFactor = 1.875;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.35);
                }
                if (font.zIndex.equals("TEC Courier Bold")) {
                    dotFactor = 2.25;
                    width = FieldSpec.adjust(width, 1.8);
                    height = FieldSpec.adjust(height, 1.35);
                }
                // The OCR fonts print upper-case text only, so "abc" becomes "ABC". The default
                // locale is used, as the lint suppression on this method allows.
                if (font.zIndex.equals("TEC OCR A")) {
                    dotFactor = 1.5;
                    finalText = finalText.toUpperCase();
                    width = FieldSpec.adjust(width, 1.5);
                    height = FieldSpec.adjust(height, 1.4);
                }
                if (font.zIndex.equals("TEC OCR B")) {
                    dotFactor = 1.5;
                    finalText = finalText.toUpperCase();
                    width = FieldSpec.adjust(width, 1.5);
                    height = FieldSpec.adjust(height, 1.4);
                }

                // The vertical scale is height divided by twice the dot size, and the horizontal
                // scale is 1.666 times the width-to-height ratio times the unclamped vertical
                // scale. At scale 1.0 with dotFactor 1.875 and width and height both 7.5 after
                // adjustment, vertical is 2 and horizontal is 3.332, giving 3.
                Double ratio = width / height;
                Double dotSize = dotFactor * scale;
                String verticalScale = Integer.toString((int) (height.doubleValue() / (dotSize.doubleValue() * 2.0)));
                double parseDouble = Double.parseDouble(verticalScale);
                String horizontalScale = Integer.toString((int) (1.666 * (ratio.doubleValue() * parseDouble)));

                // Both scales are clamped to the range 1 to 9 so that the last-character cut below
                // keeps one real digit.
                if (Double.parseDouble(verticalScale) > 9.0) {
                    verticalScale = "9";
                }
                if (Double.parseDouble(horizontalScale) > 9.0) {
                    horizontalScale = "9";
                }
                if (Double.parseDouble(verticalScale) < 1.0) {
                    verticalScale = "1";
                }
                if (Double.parseDouble(horizontalScale) < 1.0) {
                    horizontalScale = "1";
                }

                String vertical = verticalScale.substring(verticalScale.length() - 1, verticalScale.length());
                String horizontal = horizontalScale.substring(horizontalScale.length() - 1, horizontalScale.length());

                // fieldCounter advances before the command is built, so PC numbers are never
                // reused. They continue into the barcode readable lines written later.
                String counterValue = IntAppender.appendInt(fieldCounter, new StringBuilder("000"));
                String counterHeader = counterValue.substring(counterValue.length() - 3, counterValue.length());
                fieldCounter++;

                // A counter field writes "B" and the suffix, then continues past the shared
                // append, as in the PV branch.
                if (font.x.equals(variableTypeCounter)) {
                    CounterSource inputCounter = new CounterSource(font.y, settings.model, labelName, this.context);
                    builder = new StringBuilder(partialOutput);
                    builder.append(fieldStart).append("PC").append(counterHeader).append(";");
                    builder.append(x).append(",").append(y).append(",");
                    builder.append(horizontal).append(",").append(vertical).append(",");
                    builder.append(fontCode).append(",").append(rot).append(",");
                    builder.append("B");
                    finalText = inputCounter.buildSuffix();
                    builder.append(finalText);
                    partialOutput = builder.append(fieldEnd).toString();
                    continue;
                }

                // Fixed text is only prepared here. commandBuilder and commandEnd are joined by
                // the shared append after the if and else.
                commandBuilder = new StringBuilder(partialOutput);
                commandBuilder.append(fieldStart).append("PC").append(counterHeader).append(";");
                commandBuilder.append(x).append(",").append(y).append(",");
                commandBuilder.append(horizontal).append(",").append(vertical).append(",");
                commandBuilder.append(fontCode).append(",").append(rot).append(",");
                commandBuilder.append("B").append("=").append(finalText);
                commandEnd = fieldEnd;

            } else {

                // Android fonts are drawn into a bitmap and sent as graphic
                Paint paint = PaintFactory.create(Color.BLACK);

                // The text size in pixels is height times dotsPerMm times 1.35, truncated. A 3 mm
                // height at 8 dots per millimetre gives 32.4, which becomes 32.
                paint.setTextSize((int) (Double.parseDouble(font.strokeColor) * dotsPerMm * 1.35));

                Typeface currentFont = Typeface.SANS_SERIF;

                // Unknown font names fall back to sans serif. The three tests below pick the
                // Android family by exact name.
                if (font.zIndex.equals("Android Serif")) {
                    currentFont = Typeface.SERIF;
                }

                if (font.zIndex.equals("Android Sans Serif")) {
                    currentFont = Typeface.SANS_SERIF;
                }

                if (font.zIndex.equals("Android Monospace")) {
                    currentFont = Typeface.MONOSPACE;
                }

                paint.setTypeface(currentFont);

                // The style calls below replace currentFont with a styled variant. Bold needs the bold flag,
                // and italic or bold-italic needs the italic flag. When none applies, the paint
                // keeps the plain currentFont set above.
                if (font.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && bold) {
                    paint.setTypeface(Typeface.create(currentFont, Typeface.BOLD));
                }

                if (font.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && italic) {
                    paint.setTypeface(Typeface.create(currentFont, Typeface.ITALIC));
                }

                if (font.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && italic) {
                    paint.setTypeface(Typeface.create(currentFont, Typeface.BOLD_ITALIC));
                }

                Rect rectangle = new Rect();
                String text = font.width;
                // The bounds measure the text as drawn with the unscaled paint. Their width is the
                // basis for the horizontal stretch below.
                paint.getTextBounds(text, 0, text.length(), rectangle);

                // The target width in millimetres is fontSize per character plus a third of
                // fontSize per gap. Four characters at fontSize 2 give 8 plus 2, which is 10 mm.
                float textLength = font.width.length();
                float charsWidth = Float.parseFloat(font.fontSize) * textLength;
                float gapCount = font.width.length() - 1;
                float measuredWidth = Float.parseFloat(font.fontSize) / 3.0F * gapCount + charsWidth;
                double measuredWidthValue = measuredWidth;

                // The stretch factor maps the measured pixel width onto the target width in
                // pixels. A zero-width bound, as from blank text, makes the factor non-finite.
                float horizontalScaleFactor = (float) (dotsPerMm * measuredWidthValue / rectangle.width());

                // Rotated text at 90 or 270 degrees with more than five characters is stretched by
                // another 6 percent.
                if ((font.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))
                        || font.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) && font.width.length() > 5) {
                    horizontalScaleFactor = (float) (horizontalScaleFactor * 1.06);
                }

                paint.setTextScaleX(horizontalScaleFactor);

                // The margin is a quarter of the target width, truncated, with a minimum of 1. 10
                // mm gives 2, so the bitmap is 12 mm wide.
                int stringLength = (int) (measuredWidth / 4.0F);

                if (stringLength == 0) {
                    stringLength++;
                }

                // The bitmap is a third taller than the text height. A 3 mm height gives 4 mm,
                // which is 32 pixels at 8 dots per millimetre. 12 mm of width gives 96 pixels.
                double rectangleHeight = Double.parseDouble(font.strokeColor) / 3.0;
                float scaledWidth = measuredWidth + stringLength;
                int horizontalScaledWidth = (int) (Double.parseDouble(Float.toString(scaledWidth)) * dotsPerMm);
                int targetBitmapHeight = (int) ((Double.parseDouble(font.strokeColor) + rectangleHeight) * dotsPerMm);

                Bitmap bitmap;

                try {
                    // Bitmap.createBitmap throws IllegalArgumentException when the width or height
                    // is zero or negative, which tiny or empty text can produce.
                    bitmap = Bitmap.createBitmap(horizontalScaledWidth, targetBitmapHeight, Bitmap.Config.ARGB_8888);
                } catch (IllegalArgumentException e) {

                    logger.reportError(
                            LabelCommandBuilder5.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(),
                            e.getMessage()
                    );

                    Toast.makeText(this.context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();

                    // A failed bitmap skips this element; the remaining text elements of this list
                    // are still converted.
                    continue;
                }

                String horizontalInitialOffset;
                String verticalOffset;

                // At 0 degrees the graphic X is the element X, and Y comes from
                // NumberDiff.subtract of height and Y. Any other rotation starts at "0", and the
                // blocks below overwrite it.
                if (font.height.equals(rotation0)) {
                    horizontalInitialOffset = font.rotation;
                    verticalOffset = NumberDiff.subtract(font.strokeColor, Double.parseDouble(font.opacity));
                } else {
                    horizontalInitialOffset = "0";
                    verticalOffset = "0";
                }

                // At 90 degrees X is the element X combined with the extra third of height, and Y
                // is the element Y.
                if (font.height.equals(rotation90)) {
                    horizontalInitialOffset = NumberStrings.addToString(font.rotation, rectangleHeight);
                    verticalOffset = font.opacity;
                }

                // At 180 degrees X is moved back by the target width and margin. An X of 50 with
                // width 10 and margin 2 gives 38. Y is the element Y combined with the extra
                // height, and a negative result is replaced by "0".
                if (font.height.equals(this.rotation180)) {
                    horizontalInitialOffset = Double.toString(Double.parseDouble(font.rotation) - measuredWidthValue - stringLength);
                    verticalOffset = NumberStrings.addToString(font.opacity, rectangleHeight);
                    if (Double.parseDouble(verticalOffset) < 0.0) {
                        verticalOffset = "0";
                    }
                }

                // At 270 degrees Y is moved up by the padded width, so a Y of 30 with 12 mm of
                // padded width gives 18. X comes from NumberDiff.subtract of height and X.
                if (font.height.equals(rotation270)) {
                    horizontalInitialOffset = NumberDiff.subtract(font.strokeColor, Double.parseDouble(font.rotation));
                    verticalOffset = Double.toString(Double.parseDouble(font.opacity) - scaledWidth);
                }

                // Negative positions are not sent. A negative X becomes "0", and a negative Y
                // leaves the "0" default.
                String horizontalOffset = Double.parseDouble(horizontalInitialOffset) < 0.0 ? "0" : horizontalInitialOffset;

                if (!(Double.parseDouble(verticalOffset) < 0.0)) {
                    verticalInitialOffset = verticalOffset;
                }

                Canvas myCanvas = new Canvas();
                myCanvas.setBitmap(bitmap);
                // The baseline sits one text height down from the top, one pixel in from the left.
                // A 3 mm height gives 24 pixels and leaves the extra third below the baseline.
                myCanvas.drawText(font.width, 1.0F, (int) (Double.parseDouble(font.strokeColor) * dotsPerMm), paint);

                commandBuilder = new StringBuilder(partialOutput);
                // The bitmap goes to graphicCommand in millimetres, with grayTone false. Only
                // exact opaque-black pixels become dots, so anti-aliased edges are dropped.
                commandEnd = graphicCommand(bitmap, Float.toString(scaledWidth), NumberStrings.addToString(font.strokeColor, rectangleHeight), horizontalOffset, verticalInitialOffset, font.height, false);
            }

            // This one append serves both the printer-font and bitmap branches that did not
            // continue above.
            partialOutput = commandBuilder.append(commandEnd).toString();
        }

        return partialOutput;
    }

    /**
     * Build graphic command for given bitmap
     *
     * @param barcodeBitmap  Bitmap to process
     * @param width          Width in mm
     * @param height         Height in mm
     * @param horizontalDots Horizontal position in mm
     * @param verticalDots   Vertical position in mm
     * @param rotation       Image rotation
     * @param grayTone       Treat dark pixels as black
     */
    public final String graphicCommand(
            Bitmap barcodeBitmap,
            String width,
            String height,
            String horizontalDots,
            String verticalDots,
            String rotation,
            boolean grayTone
    ) {

        // Initial dot counts are recomputed in every rotation branch. For 90 and 270 degrees they
        // swap, so the output's height is the source width.
        int widthDots = (int) (Double.parseDouble(width) * dotsPerMm);
        int heightDots = (int) (Double.parseDouble(height) * dotsPerMm);
        int rows;
        int columns;
        int[][] binaryDots;

        // For 90 and 270 degrees, rows counts source width dots and columns counts source height
        // dots, and binaryDots is sized the other way round. The source bitmap must be at least
        // width times dotsPerMm by height times dotsPerMm pixels, because getPixel throws
        // IllegalArgumentException outside its bounds.
        if (!rotation.equals(rotation0) && !rotation.equals(rotation180)) {
            rows = (int) (Double.parseDouble(width) * dotsPerMm);
            columns = (int) (Double.parseDouble(height) * dotsPerMm);
            binaryDots = new int[columns][rows];
        } else {
            rows = (int) (Double.parseDouble(height) * dotsPerMm);
            columns = (int) (Double.parseDouble(width) * dotsPerMm);
            binaryDots = new int[rows][columns];
        }

        double parseDouble;

        // At 0 degrees each source pixel is copied to the same row and column.
        if (rotation.equals(rotation0)) {

            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    int pixel = barcodeBitmap.getPixel(column, row);
                    // Without grayTone, only pixels exactly equal to opaque black become dots, so
                    // transparent and anti-aliased pixels stay 0. With grayTone, any colour
                    // channel below 100 of 255 makes a dot unless the pixel is fully transparent.
                    int dot = pixel == Color.BLACK ? 1 : 0;
                    if (grayTone && (pixel >>> 24) != 0 && ((pixel >> 16 & 0xff) < 100 || (pixel >> 8 & 0xff) < 100 || (pixel & 0xff) < 100)) {
                        dot = 1;
                    }
                    binaryDots[row][column] = dot;
                }
            }

            heightDots = (int) (Double.parseDouble(height) * dotsPerMm);
            parseDouble = Double.parseDouble(width);
            widthDots = (int) (parseDouble * dotsPerMm);

        } else if (!rotation.equals(rotation90)) {

            double parseDouble1;

            // At 180 degrees the rows and the columns are both walked backwards, so the last
            // source pixel lands at index 0, 0.
            if (rotation.equals(rotation180)) {

                int targetRow = 0;
                for (int row = rows - 1; row >= 0; row--) {
                    int targetColumn = 0;
                    for (int column = columns - 1; column >= 0; column--) {
                        int pixel = barcodeBitmap.getPixel(column, row);
                        int dot = pixel == Color.BLACK ? 1 : 0;
                        if (grayTone && (pixel >>> 24) != 0 && ((pixel >> 16 & 0xff) < 100 || (pixel >> 8 & 0xff) < 100 || (pixel & 0xff) < 100)) {
                            dot = 1;
                        }
                        binaryDots[targetRow][targetColumn] = dot;
                        targetColumn++;
                    }
                    targetRow++;
                }

                heightDots = (int) (Double.parseDouble(height) * dotsPerMm);
                parseDouble1 = Double.parseDouble(width);
                widthDots = (int) (parseDouble1 * dotsPerMm);

            } else if (rotation.equals(rotation270)) {

                // At 270 degrees each source row becomes a binaryDots row, and source columns are
                // reversed: source X maps to width minus one minus X. The copy step below then
                // transposes the result.
                int targetColumn = 0;
                for (int column = rows - 1; column >= 0; column--) {
                    for (int row = 0; row < columns; row++) {
                        int pixel = barcodeBitmap.getPixel(column, row);
                        int dot = pixel == Color.BLACK ? 1 : 0;
                        if (grayTone && (pixel >>> 24) != 0 && ((pixel >> 16 & 0xff) < 100 || (pixel >> 8 & 0xff) < 100 || (pixel & 0xff) < 100)) {
                            dot = 1;
                        }
                        binaryDots[row][targetColumn] = dot;
                    }
                    targetColumn++;
                }

                heightDots = (int) (Double.parseDouble(width) * dotsPerMm);
                parseDouble1 = Double.parseDouble(height);
                widthDots = (int) (parseDouble1 * dotsPerMm);
            }

        } else {

            // At 90 degrees source rows are reversed: source Y maps to height minus one minus Y.
            // The copy step below then transposes the result.
            for (int column = 0; column < rows; column++) {
                int targetRow = 0;
                for (int row = columns - 1; row >= 0; row--) {
                    int pixel = barcodeBitmap.getPixel(column, row);
                    int dot = pixel == Color.BLACK ? 1 : 0;
                    if (grayTone && (pixel >>> 24) != 0 && ((pixel >> 16 & 0xff) < 100 || (pixel >> 8 & 0xff) < 100 || (pixel & 0xff) < 100)) {
                        dot = 1;
                    }
                    binaryDots[targetRow][column] = dot;
                    targetRow++;
                }
            }

            heightDots = (int) (Double.parseDouble(width) * dotsPerMm);
            parseDouble = Double.parseDouble(height);
            widthDots = (int) (parseDouble * dotsPerMm);
        }

        // Row width padded to a whole number of bytes
        int widthExpand = 8 - widthDots % 8 + widthDots;

        // The padding always adds between 1 and 8 columns: 100 dots become 104, and 96 also become
        // 104. Padded columns stay 0 because new int arrays start zero-filled.
        int[][] rotatedDots = new int[heightDots][widthExpand];

        // The copy step transposes binaryDots for 90 and 270 degrees and copies it straight for 0
        // and 180. Cells beyond rows or columns keep 0.
        for (int h = 0; h < heightDots; h++) {
            int i = h / 1;
            for (int j = 0; j < widthExpand; j++) {
                int n = j / 1;
                if (i < rows && n < columns) {
                    if (!rotation.equals(rotation0) && !rotation.equals(rotation180)) {
                        rotatedDots[h][j] = binaryDots[n][i];
                    } else {
                        rotatedDots[h][j] = binaryDots[i][n];
                    }
                }
            }
        }

        String chainedImage = "";

        // Each row is packed eight dots per byte, with the leftmost dot as the high bit.
        // "10000001" gives hex "8" and "1", which is 0x81.
        for (int i = 0; i < heightDots; i++) {
            for (int j = 0; j < widthExpand; j += 8) {

                // Bits outside the array stay 0
                String bit0 = "0";
                try {
                    bit0 = Integer.toString(rotatedDots[i][j]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                String bits = "" + bit0;

                String bit1 = "0";
                try {
                    bit1 = Integer.toString(rotatedDots[i][j + 1]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit1;

                String bit2 = "0";
                try {
                    bit2 = Integer.toString(rotatedDots[i][j + 2]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit2;

                String bit3 = "0";
                try {
                    bit3 = Integer.toString(rotatedDots[i][j + 3]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit3;

                String bit4 = "0";
                try {
                    bit4 = Integer.toString(rotatedDots[i][j + 4]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit4;

                String bit5 = "0";
                try {
                    bit5 = Integer.toString(rotatedDots[i][j + 5]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit5;

                String bit6 = "0";
                try {
                    bit6 = Integer.toString(rotatedDots[i][j + 6]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit6;

                String bit7 = "0";
                try {
                    bit7 = Integer.toString(rotatedDots[i][j + 7]);
                } catch (ArrayIndexOutOfBoundsException exception) {}
                bits = bits + bit7;

                String hexValue = new StringBuilder(binaryToHex(bits.substring(0, 4))).append(binaryToHex(bits.substring(4, 8)))
                        .toString();
                // Each byte becomes one char with a code from 0 to 255, so the image data is
                // carried inside the command string.
                chainedImage = new StringBuilder(chainedImage).append((char) Integer.parseInt(hexValue, 16)).toString();
            }
        }

        // The width field is the padded width in dots, and the height field is the row count, each
        // cut to four characters.
        String widthWord = IntAppender.appendInt(widthExpand, new StringBuilder("0000"));
        String heightWord = IntAppender.appendInt(heightDots, new StringBuilder("0000"));
        String widthText = widthWord.substring(widthWord.length() - 4, widthWord.length());
        String heightText = heightWord.substring(heightWord.length() - 4, heightWord.length());

        // Positions arrive in millimetres and are sent in tenths, so a left of 12.5 gives 125.
        String finalW = IntAppender.appendInt((int) (Double.parseDouble(horizontalDots) * 10.0), new StringBuilder("0000"));
        String finalH = IntAppender.appendInt((int) (Double.parseDouble(verticalDots) * 10.0), new StringBuilder("0000"));
        String positionX = finalW.substring(finalW.length() - 4, finalW.length());
        String positionY = finalH.substring(finalH.length() - 4, finalH.length());

        // The layout is "SG;" followed by X, Y, the padded width in dots, the height in dots, a
        // fixed "1" and the packed data, ending with the usual terminator.
        StringBuilder builder = new StringBuilder("");
        builder.append(fieldStart).append("SG;").append(positionX).append(",");
        builder.append(positionY).append(",").append(widthText).append(",");
        builder.append(heightText).append(",1,").append(chainedImage).append("|}");
        return builder.append(lineEnd).toString();
    }

    /**
     * Build output with current active label
     */
    public final void buildLabel() {

        //Init
        output = "";
        StringBuilder outputBuilder = new StringBuilder().append(output);

        //Get accessory properties
        String accessoryName = settings.peripheral;
        // When the lookup branch below is skipped, cutter, dispenser and applicator all stay null.
        // The later steps then fall back to the plain printer offsets.
        String defaultName = resources.getString(R.string.GeneralDefault);
        CutterConfig cutter = null;
        DispenserData dispenser;
        PrinterInfo applicator;

        if (accessoryName != defaultName) {
            cutter = new CuttersDatabase(context).getCutter(settings.peripheral);
            dispenser = new DispenserDatabase(context).getDispenserByName(settings.peripheral);
            applicator = new ApplicatorsDatabase(context).getApplicator(settings.peripheral);
        } else {
            dispenser = null;
            applicator = null;
        }

        //Check if has trailer
        hasTrailer = false;
        dynamicCommand = "";

        String feedCommands;

        // Tear-off "0" disables the trailer. Any other string is parsed, so "0.0" still enters and
        // produces zero-length feeds.
        if (!settings.tearOff.equals("0")) {

            hasTrailer = true;

            // Tear-off is converted to tenths. 1.5 mm gives 15 and the field "0015", with U2
            // before the label and U1 in the trailer. A negative value uses its absolute size and
            // swaps the two commands.
            double adjust = Double.parseDouble(settings.tearOff) * 10.0;
            String reverseCommand;

            if (adjust > 0.0) {

                String adjustValue = IntAppender.appendInt((int) adjust, new StringBuilder("0000"));
                String p = adjustValue.substring(adjustValue.length() - 4, adjustValue.length());

                StringBuilder forwardBuilder = new StringBuilder();
                forwardBuilder.append(fieldStart).append("U2;").append(p);
                dynamicCommand = forwardBuilder.append(fieldEnd).toString();

                StringBuilder reverseBuilder = new StringBuilder();
                reverseBuilder.append(fieldStart).append("U1;").append(p);
                reverseCommand = reverseBuilder.append(fieldEnd).toString();

            } else {

                String adjustValue = IntAppender.appendInt((int) Math.abs(adjust), new StringBuilder("0000"));
                String p = adjustValue.substring(adjustValue.length() - 4, adjustValue.length());

                StringBuilder forwardBuilder = new StringBuilder();
                forwardBuilder.append(fieldStart).append("U1;").append(p);
                dynamicCommand = forwardBuilder.append(fieldEnd).toString();

                StringBuilder reverseBuilder = new StringBuilder();
                reverseBuilder.append(fieldStart).append("U2;").append(p);
                reverseCommand = reverseBuilder.append(fieldEnd).toString();
            }

            trailer = reverseCommand;
            // The forward feed is placed in front of the size command, so it comes first in the
            // output.
            feedCommands = new StringBuilder("").append(dynamicCommand).toString();

        } else {
            feedCommands = "";
        }

        //Label size
        String pitchValue = new StringBuilder("0000")
                .append(Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight) * 10.0) + 30)).toString();
        // The label size comes from the static LabelFormat.labelHeight and LabelFormat.labelWidth, not from
        // labelData.format. Pitch is the length plus 3 mm: a 50 mm label gives length "0500" and
        // pitch "0530".
        String lengthValue = IntAppender.appendInt((int) (Double.parseDouble(LabelFormat.labelHeight) * 10.0), new StringBuilder("0000"));
        String length = lengthValue.substring(lengthValue.length() - 4, lengthValue.length());
        String pitch = pitchValue.substring(pitchValue.length() - 4, pitchValue.length());
        String widthValue = IntAppender.appendInt((int) (Double.parseDouble(LabelFormat.labelWidth) * 10.0), new StringBuilder("0000"));
        String width = widthValue.substring(widthValue.length() - 4, widthValue.length());
        // Label type 1 uses the plain length as pitch. Every other type uses the length plus 3 mm.
        String labelPitch = labelData.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue1)) ? length : pitch;

        StringBuilder sizeBuilder = new StringBuilder(feedCommands);
        // The D command carries pitch, width and length, each in four-character tenths of a
        // millimetre.
        sizeBuilder.append(fieldStart).append("D").append(labelPitch).append(",");
        sizeBuilder.append(width).append(",").append(length);
        String sizeCommands = sizeBuilder.append(fieldEnd).toString();

        //Feed offset
        String feedOffset = settings.offsetY;
        String feedSign;
        // A negative feed offset is passed through scaleString with -1.0 and its sign is kept
        // separately, so the three-digit field below is built from the scaled value.
        if (Double.parseDouble(feedOffset) < 0.0) {
            feedOffset = ScaledNumbers.scaleString(feedOffset, -1.0);
            feedSign = "-";
        } else {
            feedSign = "+";
        }

        String feedValue = "000";
        // The feed offset is a three-character field in tenths, so 1.5 mm gives 15 and 99.9 mm is
        // the largest that fits.
        String offsetValue = IntAppender.appendInt((int) (Double.parseDouble(feedOffset) * 10.0), new StringBuilder("000"));
        String feedText = offsetValue.substring(offsetValue.length() - 3, offsetValue.length());

        // These are reset here because headerCommand reads them. Otherwise an earlier buildLabel
        // call's cutter or dispenser values could remain.
        labelOffset = "000";
        orientation = "C";

        String cutSign;
        String cutValue;

        // A cutter takes its sign from its own offset. labelOffset becomes its interval padded by
        // plain StringBuilder appends, so "5" becomes "0005" and then "005". cutValue is the
        // cutter offset in tenths.
        if (cutter != null && !cutter.name.equals(resources.getString(R.string.GeneralDefault))) {
            cutSign = Double.parseDouble(cutter.offset) < 0.0 ? "-" : "+";
            String intervalValue = new StringBuilder("000").append(cutter.interval).toString();
            labelOffset = intervalValue;
            labelOffset = intervalValue.substring(intervalValue.length() - 3, labelOffset.length());
            String cutterOffsetValue = IntAppender.appendInt((int) (Double.parseDouble(cutter.offset) * 10.0), new StringBuilder("000"));
            cutValue = cutterOffsetValue.substring(cutterOffsetValue.length() - 3, cutterOffsetValue.length());
        } else {
            cutValue = "000";
            cutSign = "+";
        }

        // A dispenser sets orientation "D" and replaces cutValue with its own offset. Its sign
        // only turns cutSign to "-"; a non-negative dispenser offset leaves the sign the cutter
        // step chose.
        if (dispenser != null && !dispenser.name.equals(resources.getString(R.string.GeneralDefault))) {
            if (Double.parseDouble(dispenser.offset) < 0.0) {
                cutSign = "-";
            }
            orientation = "D";
            String dispenserOffsetValue = IntAppender.appendInt((int) (Double.parseDouble(dispenser.offset) * 10.0), new StringBuilder("000"));
            cutValue = dispenserOffsetValue.substring(dispenserOffsetValue.length() - 3, dispenserOffsetValue.length());
        }

        suffix = "";

        String firstSign;
        // With an applicator, the first AX field is "-000", the second field carries the feed sign
        // and feed value, and the issue command gets ",S00". Without one, the first field is the
        // feed offset and the second is the cutter or dispenser offset.
        if (applicator != null && !settings.peripheral.equals(context.getString(R.string.GeneralDefault))) {
            orientation = "E";
            System.out.println("O D");
            suffix = ",S00";
            firstSign = "-";
            cutValue = feedText;
        } else {
            firstSign = feedSign;
            feedValue = feedText;
            feedSign = cutSign;
        }

        // The AX command is appended to the feed and size commands, which keeps their order: feed,
        // D, AX, then AY.
        StringBuilder adjustBuilder = new StringBuilder(sizeCommands);
        adjustBuilder.append(fieldStart).append("AX;").append(firstSign).append(feedValue);
        adjustBuilder.append(",").append(feedSign).append(cutValue).append(",+00");
        String adjustCommands = adjustBuilder.append(fieldEnd).toString();

        //Build Y with print properties
        String ribbon = settings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON)) ? "1" : "0";
        // The AY ribbon flag is "1" for on or saving and "0" otherwise. This differs from the
        // issue command's three-way code.
        if (settings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving))) {
            ribbon = "1";
        }

        // Darkness becomes a sign and two digits: -3 gives "-" and "03", 5 gives "+" and "05", and
        // 12 gives "12". A negative value is read with Integer.parseInt, so a fractional negative
        // string throws NumberFormatException.
        double tone = Double.parseDouble(settings.darkness);
        StringBuilder toneBuilder = new StringBuilder("0");
        PrinterSettings currentSettings = settings;
        String toneValue;
        String toneSign;
        if (tone < 0.0) {
            toneValue = toneBuilder.append(Integer.toString(Integer.parseInt(currentSettings.darkness) * -1)).toString();
            toneSign = "-";
        } else {
            toneValue = toneBuilder.append(currentSettings.darkness).toString();
            toneSign = "+";
        }
        String toneText = toneValue.substring(toneValue.length() - 2, toneValue.length());

        StringBuilder toneCommandBuilder = new StringBuilder(adjustCommands);
        toneCommandBuilder.append(fieldStart).append("AY;").append(toneSign).append(toneText);
        // After the setup commands comes the clear command "{C|}". All element commands follow it.
        output = outputBuilder.append(new StringBuilder(toneCommandBuilder.append(",").append(ribbon).append(fieldEnd).toString())
                .append(fieldStart).append("C").append(fieldEnd).toString()).toString();

        //Images
        if (labelData.getImageItemCount() > 0) {

            // Images are not filtered by a visibility flag. Every image whose bitmap decodes is
            // sent.
            StringBuilder imagesBuilder = new StringBuilder().append(output);
            String graphicElements = "";

            for (int n = 0; n < labelData.getImageItemCount(); n++) {

                ImageItem image = labelData.getImageItem(n);
                String path = image.path;
                Bitmap currentImage;

                // The path equal to the default resource string loads the bundled default picture.
                // Any other path is decoded from the file system.
                if (ResourceStringComparator.matches(context, R.string.GeneralDefault, path)) {
                    currentImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
                } else {
                    currentImage = BitmapFactory.decodeFile(image.path);
                }

                // decodeFile returns null for a missing or unreadable file. That image is skipped,
                // and no error is reported.
                if (currentImage == null) {
                    continue;
                }

                // The width is rounded up to whole bytes. At 8 dots per millimetre, 41.3 mm gives
                // 330 dots, then 336, and 336 divided by 8 is 42.
                int graphWidth = (int) (Double.parseDouble(image.width) * dotsPerMm);

                int fittingWidth = graphWidth % 8;

                if (fittingWidth != 0) {
                    graphWidth += 8 - fittingWidth;
                }

                // The byte count is reused as the width in millimetres. At 8 dots per millimetre
                // this equals the width rounded up: 42 bytes are sent as 42 mm.
                int widthOne = graphWidth / 8;

                String widthText = Integer.toString(widthOne);
                // The height is truncated to whole millimetres, so 25.7 becomes 25.
                String heightText = Integer.toString((int) Double.parseDouble(image.height));

                int widthTwo = (int) (widthOne * dotsPerMm);
                int heightTwo = (int) (Double.parseDouble(heightText) * dotsPerMm);
                int widthThree = currentImage.getWidth();
                int heightThree = currentImage.getHeight();

                // The decoded image is scaled to exactly the pixel size graphicCommand will read,
                // so its getPixel calls stay within bounds.
                Bitmap productBitmap = Bitmap.createBitmap(currentImage, 0, 0, widthThree, heightThree,
                        Matrices.createScaleMatrix((float) widthTwo / widthThree, (float) heightTwo / heightThree), false);
                // The decoded source is recycled once a separate scaled copy exists and is not
                // touched again.
                if (productBitmap != currentImage) {
                    currentImage.recycle();
                }

                // Images use grayTone true, so every dark, non-transparent pixel prints, not only
                // pure black ones.
                graphicElements = graphicElements + graphicCommand(productBitmap, widthText, heightText, image.left, image.top, image.rotation, true);
            }

            output = imagesBuilder.append(graphicElements).toString();
        }

        //Text layers
        if (labelData.getTextLayerCount() > 0) {

            StringBuilder layersBuilder = new StringBuilder().append(output);
            String imageCommand = "";

            // Each text layer is expanded into text elements that go through textCommands. Layer
            // text therefore shares fieldCounter and textSequence with plain texts.
            for (int p = 0; p < labelData.getTextLayerCount(); p++) {
                androidx.navigation.TextLayout layer = new androidx.navigation.TextLayout(context, labelData.getTextLayer(p));
                imageCommand = new StringBuilder(imageCommand).append(textCommands(layer.getLines())).toString();
            }

            output = layersBuilder.append(imageCommand).toString();
        }

        // Plain texts follow the layers. Any PC numbers they take come before the barcode readable
        // lines written next.
        if (labelData.getTextCount() > 0) {
            output = output + textCommands(labelData.texts);
        }

        if (labelData.getLinearBarcodeCount() > 0) {
            output = output + linearBarcodeCommands();
        }

        if (labelData.getItf14Count() > 0) {
            output = output + itf14Commands();
        }

        if (labelData.getGs1128Count() > 0) {
            output = output + codeFamilyCommands();
        }

        //PDF417
        if (labelData.getPdf417Count() > 0) {

            StringBuilder pdfBuilder = new StringBuilder();
            pdfBuilder.append(output);
            String posX = "00";
            String posY = "00";
            String partialOutput = "";

            // PDF417 items go out as XB type P commands. They use the shared sequence and skip an
            // item not marked printable.
            for (int count = 0; count < labelData.getPdf417Count(); count++) {

                // PDF417 items take X from height and Y from posY. The error level comes from
                // textAlign, columns from backgroundColor, row height from colorValue and data
                // from fillColor.
                ShapeElement shape = labelData.getPdf417(count);

                if (!shape.visible.equals(yesValue)) {
                    continue;
                }

                BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(shape, context, null, shape, null, settings);

                String xValue = IntAppender.appendInt((int) (Double.parseDouble(shape.height) * 10.0), new StringBuilder("0000"));
                String yValue = IntAppender.appendInt((int) (Double.parseDouble(shape.posY) * 10.0), new StringBuilder("0000"));
                String x = xValue.substring(xValue.length() - 4, xValue.length());
                String y = yValue.substring(yValue.length() - 4, yValue.length());

                shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0));
                // The error code comes from nested ternaries. Level 2 gives "01", 6 "02", 14 "03",
                // 30 "04", 62 "05", 126 "06", 254 "07" and 510 "08". Level 0 or any other value
                // gives "00".
                String level2 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2)) ? "01" : "00";
                String level6 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6)) ? "02" : level2;
                String level14 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14)) ? "03" : level6;
                String level30 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30)) ? "04" : level14;
                String level62 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62)) ? "05" : level30;
                String level126 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126)) ? "06" : level62;
                String level254 = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254)) ? "07" : level126;
                String errorCode = shape.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510)) ? "08" : level254;

                String columns;
                // Columns are capped at "30". Smaller values are padded by plain appends, so "6"
                // becomes "006" and then "06". A decimal string such as "6.0" is used as written.
                if (Double.parseDouble(shape.backgroundColor) > 30.0) {
                    columns = "30";
                } else {
                    String columnsValue = new StringBuilder("00").append(shape.backgroundColor).toString();
                    columns = columnsValue.substring(columnsValue.length() - 2, columnsValue.length());
                }

                // Row height is colorValue truncated and cut to four characters, so "3" becomes
                // "00003" and then "0003".
                String rowHeightValue = "0000" + Integer.toString((int) (Double.parseDouble(shape.colorValue) * 1.0));
                String rowHeight = rowHeightValue.substring(rowHeightValue.length() - 4, rowHeightValue.length());

                if (shape.rotation.equals(rotation0)) {
                    posX = x;
                    posY = y;
                }

                String rotationCode;
                // At 90 degrees X is shifted by the calculated barcodeHeight rather than the
                // width. 180 uses height with posY and barcodeWidth with height, and 270 shifts Y
                // by barcodeWidth.
                if (shape.rotation.equals(rotation90)) {
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.barcodeHeight, Double.parseDouble(shape.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    posY = y;
                    rotationCode = "1";
                } else {
                    rotationCode = "0";
                }

                if (shape.rotation.equals(rotation180)) {
                    String shiftedY = NumberStrings.addToString(shape.height, Double.parseDouble(shape.posY));
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.height));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    rotationCode = "2";
                }

                if (shape.rotation.equals(rotation270)) {
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(shape.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    posY = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    rotationCode = "3";
                    posX = x;
                }

                String data = shape.fillColor;
                String heightValue = IntAppender.appendInt((int) (Double.parseDouble(shape.height) * 10.0), new StringBuilder("0000"));
                heightValue.substring(heightValue.length() - 4, heightValue.length());

                StringBuilder sequenceBuilder = new StringBuilder().append("00");
                String sequenceValue = IntAppender.appendInt(sequence, sequenceBuilder);
                String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
                sequence++;

                // The layout is XB plus number, then posX, posY, "P", error code, a fixed "02",
                // columns, rotation code, row height, "=" and the data.
                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(posX).append(",").append(posY).append(",");
                builder.append("P").append(",").append(errorCode).append(",02,");
                builder.append(columns).append(",").append(rotationCode).append(",");
                builder.append(rowHeight).append("=").append(data);
                partialOutput = builder.append(fieldEnd).toString();
            }

            output = pdfBuilder.append(partialOutput).toString();
        }

        //QR
        if (labelData.getQrCount() > 0) {

            StringBuilder qrBuilder = new StringBuilder();
            qrBuilder.append(output);
            int count = 0;
            String posX = "00";
            String posY = "00";
            String partialOutput = "";

            // Each pass increments count, including the skip path, and carries the final x and y
            // into the next item.
            while (count < labelData.getQrCount()) {

                ImageElement qr = labelData.getQr(count);

                if (!qr.visible.equals(yesValue)) {
                    count++;
                    continue;
                }

                BarcodeSizeCalculator calculateBarcodeSize = new BarcodeSizeCalculator(qr, context, qr, null, null, settings);

                String xValue = IntAppender.appendInt((int) (Double.parseDouble(qr.height) * 10.0), new StringBuilder("0000"));
                String yValue = IntAppender.appendInt((int) (Double.parseDouble(qr.posY) * 10.0), new StringBuilder("0000"));
                String x = xValue.substring(xValue.length() - 4, xValue.length());
                String y = yValue.substring(yValue.length() - 4, yValue.length());

                // The error letter is M, L, H or Q when the value matches. Anything else sends
                // "00".
                String errorQ = qr.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ)) ? "Q" : "00";
                String errorH = qr.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH)) ? "H" : errorQ;
                String errorL = qr.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL)) ? "L" : errorH;
                String errorCode = qr.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM)) ? "M" : errorL;

                qr.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1));
                // The model is "2" only for Model 2, and everything else sends "1". The mask is
                // "0" to "7" by exact match, with "0" for anything unmatched.
                String model = qr.fontName.equals(resources.getString(R.string.LIST_Values_QRModel2)) ? "2" : "1";

                qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask0));
                String mask1 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask1)) ? "1" : "0";
                String mask2 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask2)) ? "2" : mask1;
                String mask3 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask3)) ? "3" : mask2;
                String mask4 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask4)) ? "4" : mask3;
                String mask5 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask5)) ? "5" : mask4;
                String mask6 = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask6)) ? "6" : mask5;
                String mask = qr.mask.equals(resources.getString(R.string.LIST_Values_QRMask7)) ? "7" : mask6;

                String moduleSize = qr.shadowColor;
                // A QR module size in dots is shadowColor divided by scale times 0.25. At scale
                // 1.0 a 1.0 mm module gives 4 and "04".
                Double dotSize = scale * 0.125 * 2.0;
                String moduleValue = IntAppender.appendInt((int) (Double.parseDouble(moduleSize) / dotSize), new StringBuilder("00"));
                String module = moduleValue.substring(moduleValue.length() - 2, moduleValue.length());

                // The rotation handling and the final x and y selection follow the DataMatrix loop
                // exactly, including carrying positions to the next item.
                if (qr.rotation.equals(rotation0)) {
                    posX = x;
                    posY = y;
                }

                String rotationCode;
                if (qr.rotation.equals(rotation90)) {
                    String shifted = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(qr.height));
                    String shiftedValue = IntAppender.appendInt((int) (Double.parseDouble(shifted) * 10.0), new StringBuilder("0000"));
                    posX = shiftedValue.substring(shiftedValue.length() - 4, shiftedValue.length());
                    rotationCode = "1";
                } else {
                    y = posY;
                    rotationCode = "0";
                }

                if (qr.rotation.equals(rotation180)) {
                    String shiftedY = NumberStrings.addToString(qr.height, Double.parseDouble(qr.posY));
                    String shiftedX = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(qr.height));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    String shiftedXValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedX) * 10.0), new StringBuilder("0000"));
                    posX = shiftedXValue.substring(shiftedXValue.length() - 4, shiftedXValue.length());
                    rotationCode = "2";
                }

                if (qr.rotation.equals(rotation270)) {
                    String shiftedY = NumberStrings.addToString(calculateBarcodeSize.barcodeWidth, Double.parseDouble(qr.posY));
                    String shiftedYValue = IntAppender.appendInt((int) (Double.parseDouble(shiftedY) * 10.0), new StringBuilder("0000"));
                    y = shiftedYValue.substring(shiftedYValue.length() - 4, shiftedYValue.length());
                    rotationCode = "3";
                } else {
                    x = posX;
                }

                String data = qr.fillColor;
                String sequenceValue = IntAppender.appendInt(sequence, new StringBuilder("00"));
                String header = sequenceValue.substring(sequenceValue.length() - 2, sequenceValue.length());
                sequence++;

                // The layout is XB plus number, then x, y, "T", error letter, module, "A",
                // rotation code, "M" plus model, "K" plus mask, "=" and the raw fillColor data.
                StringBuilder builder = new StringBuilder(partialOutput);
                builder.append(fieldStart).append("XB").append(header).append(";");
                builder.append(x).append(",").append(y).append(",");
                builder.append("T").append(",").append(errorCode).append(",");
                builder.append(module).append(",A,").append(rotationCode).append(",M");
                builder.append(model).append(",K").append(mask).append("=");
                partialOutput = builder.append(data).append(fieldEnd).toString();

                count++;
                posX = x;
                posY = y;
            }

            output = qrBuilder.append(partialOutput).toString();
        }

        // DataMatrix and Codabar commands come after QR, so their sequence numbers continue from
        // the QR ones.
        if (labelData.getDataMatrixCount() > 0) {
            output = output + dataMatrixCommands();
        }

        if (labelData.getCodabarCount() > 0) {
            output = output + barcodeCommands();
        }

        if (labelData.getEllipseCount() > 0) {
            output = output + shapeCommands();
        }

        if (labelData.getArrowCount() > 0) {
            output = output + textLineCommands();
        }

        if (labelData.getLineCount() > 0) {
            output = output + rectangleCommands();
        }

        // The issue command must come last, after every element and after labelOffset,
        // orientation, suffix and trailer have been set.
        output = output + headerCommand();
    }

    /**
     * Converts binary strings to corresponding hex number
     */
    public final String binaryToHex(String bits) {

        // Maps exactly four "0" or "1" characters to one upper-case hex digit: "1010" gives "A".
        // Any other input returns an empty string.
        String returnValue = "";

        if (bits.equals("0000")) { returnValue = "0"; }
        if (bits.equals("0001")) { returnValue = "1"; }
        if (bits.equals("0010")) { returnValue = "2"; }
        if (bits.equals("0011")) { returnValue = "3"; }
        if (bits.equals("0100")) { returnValue = "4"; }
        if (bits.equals("0101")) { returnValue = "5"; }
        if (bits.equals("0110")) { returnValue = "6"; }
        if (bits.equals("0111")) { returnValue = "7"; }
        if (bits.equals("1000")) { returnValue = "8"; }
        if (bits.equals("1001")) { returnValue = "9"; }
        if (bits.equals("1010")) { returnValue = "A"; }
        if (bits.equals("1011")) { returnValue = "B"; }
        if (bits.equals("1100")) { returnValue = "C"; }
        if (bits.equals("1101")) { returnValue = "D"; }
        if (bits.equals("1110")) { returnValue = "E"; }
        if (bits.equals("1111")) { returnValue = "F"; }

        return returnValue;
    }
}
