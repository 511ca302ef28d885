/*
 * Turns a label document into one string of printer command records, which the constructor builds
 * and leaves in the public field output. buildLabelCommands first writes the setup records and
 * rasterizes ellipses, pictures and Android-font text into image download records. It then writes
 * the format section: linear and two-dimensional barcodes, arrows, lines and printer-font text,
 * followed by the footer. rasterizeBitmap returns each download record, but it also appends a
 * placement record to graphicsBuffer and delete records to trailerBuffer; buildLabelCommands adds
 * those after the fields and after the footer, so every bitmap must be rasterized before the
 * buffers are appended. Coordinates are label-unit strings scaled by ten and written as
 * fixed-width digit fields, and element fields are matched against localized option strings loaded
 * in the constructor.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.Toast;

import talvorix.posters.R;

import java.util.ArrayList;

import app.barcodes.CounterSource;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.canvas.NumberFormulas;
import app.canvas.ScaledNumbers;
import app.database.CuttersDatabase;
import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.Itf14Element;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.printer.fonts.PrinterFonts;
import app.pelsavo.CutterConfig;
import app.pelsavo.PrinterSettings;

/**
 * Holds the settings, the document and the resource strings that every build method reads. Each
 * build method walks one element list of the document and joins one record per element into a
 * string.
 */
public class LabelCommands {

    /**
     * Replaced by a new BarcodeSizeCalculator for each element in buildItems, buildDataMatrix,
     * buildPdf417, buildQrCode and the ITF-14 loop. The two-dimensional builders read its
     * resultText as a y correction and its sizeValue as an x or y shift within the same iteration,
     * so after a build it holds only the last element's calculator.
     */
    public BarcodeSizeCalculator currentElement;
    /**
     * Filled by buildLabelCommands, which clears it first; it stays empty when the constructor
     * gets a null label.
     */
    public String output = "";
    /**
     * When true, buildTextFields never rasterizes Android-font text; such items are written as
     * printer-font records in the second text pass instead.
     */
    public boolean printing = false;
    /**
     * Character code 2; it starts every setup record, the format-start record, each image download
     * record and the delete records in the trailer.
     */
    public final String controlPrefix = Character.toString((char) 002);
    /**
     * Character code 1; it is written only before the D record that follows the setup records.
     */
    public final String headerChar = Character.toString((char) 001);
    /**
     * Placement records added by rasterizeBitmap, one per bitmap. buildLabelCommands appends them
     * after all field records and before the footer, and never clears them.
     */
    public String graphicsBuffer = "";
    /**
     * Two delete records per bitmap from rasterizeBitmap, appended after the footer; this buffer
     * is never cleared either.
     */
    public String trailerBuffer = "";
    /**
     * Supplies the y offset, tear-off, ribbon mode, darkness, speed, peripheral and model that the
     * setup and format records use.
     */
    public PrinterSettings settings;
    public Document2 label;
    /**
     * Padded into the footer, used as the endcut cutter value and passed to every CounterSource.
     */
    public String deviceId;
    public Context context;
    /**
     * Receives the class and method name with the message when a text bitmap cannot be created.
     */
    public ErrorReporter resourceHelper;
    public Resources resources;

    /**
     * Record terminator; like the strings below, it is set only when the label is non-null.
     */
    public String lineEnd;

    /**
     * Localized rotation labels. Element rotation fields are compared with them to pick the
     * orientation digit 1, 2, 3 or 4, which starts each field record.
     */
    public String rotation0;
    public String rotation90;
    public String rotation180;
    public String rotation270;
    /**
     * Compared with a line's x field to decide whether its width and height swap roles.
     */
    public String horizontal;

    /**
     * Barcode family labels, compared with an element's strokeColor in buildBarcodes.
     */
    public String ean13; public String ean8; public String code39; public String code39Extended;
    public String code128A; public String code128B; public String code128C;
    /**
     * Elements whose variable type equals this string get a counter start text from CounterSource.
     */
    public String counterType;
    /**
     * Serves as both the visible flag and the show-text flag. Elements whose visible field (zIndex
     * for lines) differs from it are skipped. Barcodes whose showText differs from it get a
     * lowercase type letter and no space for text.
     */
    public String showTextYes;

    static {
        Character.toString((char) 002);
    }

    /**
     * Stores its arguments and, for a non-null label, loads the localized strings and builds the
     * commands at once. With a null label nothing else runs: output stays empty and the strings
     * and lineEnd stay null, so the build methods must not be called on that instance.
     */
    public LabelCommands(PrinterSettings printerSettings, Document2 printLabel, String idCode, Context printerActivity, boolean printingText) {
        settings = printerSettings;
        label = printLabel;
        deviceId = idCode;
        context = printerActivity;
        printing = printingText;
        resourceHelper = new ErrorReporter(printerActivity);
        resources = printerActivity.getResources();

        if (printLabel != null) {
            lineEnd = "\r\n";
            rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
            horizontal = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
            ean13 = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
            ean8 = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
            code39 = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
            code39Extended = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
            code128A = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
            code128B = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
            code128C = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
            counterType = resources.getString(R.string.LIST_Values_VariableTypeCounter);
            showTextYes = context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);

            // Runs last because it reads every string loaded above.
            buildLabelCommands();
        }
    }

    /**
     * Writes one linear barcode record per text item, with the item's prefix and suffix wrapped
     * around the encoded data. BuildZPL lives outside the loop, so an item whose rotation matches
     * no label reuses the previous item's orientation digit, or N for the first item.
     */
    public final String buildItems() {
        String commands = "";
        String BuildZPL = "N";
        // stepWidth stays 1, so multiplying the width values by it leaves them unchanged.
        int stepWidth = 1;

        for (int BC = 0; BC < label.textCount(); BC++) {
            TextItem barcode = label.textAt(BC);
            // The prefix and suffix are read here, before barHeight is reused for the font family
            // below.
            String barWidth = barcode.prefix;
            String barHeight = barcode.suffix;

            currentElement = new BarcodeSizeCalculator(barcode, context, null,
                    null, null, settings);

            // Type letter I; it is lowered to i below when the text is hidden.
            String BType = "I";
            if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
            if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
            if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
            if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

            // strokeColor selects the family and fillColor supplies the data to encode.
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder(barcode.strokeColor, barcode.fillColor, barcode.fillColor, context, false);
            String widthMultiplier = barcode.alignment;
            String dataCode = barWidth + barcodeEncoder.encode() + barHeight;

            // fontFamily gives the second width character; a value of 1 is raised to 2.
            barHeight = barcode.fontFamily;
            if (barHeight.equals("1")) { barHeight = "2"; }

            // Any value above 9 becomes one letter by adding 55 to its code, so 10 gives A, 12
            // gives C and 35 gives Z. A non-numeric alignment or fontFamily makes parseInt throw
            // NumberFormatException.
            String barCode = Integer.toString(Integer.parseInt(widthMultiplier) * stepWidth);
            barWidth = Integer.toString(Integer.parseInt(barHeight) * stepWidth);
            int barDecimal = Integer.parseInt(barCode);
            if (barDecimal > 9) { barCode = Character.toString((char) (barDecimal + 55) ); }
            barDecimal = Integer.parseInt(barWidth);
            if (barDecimal > 9) { barWidth = Character.toString((char) (barDecimal + 55) ); }

            double correctionY;
            // Hidden text drops the 3-unit text allowance that the rotation branches below add to
            // the bar height.
            if (barcode.showText.equals(showTextYes) == false) {
                BType = "I".toLowerCase();
                correctionY = 0;
            }
            else {
                correctionY = 3;
            }

            BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode, context, null, null,
                    null, settings);

            // barX, the bar height, comes from lineWidth; posX starts from the element's height
            // field and posY from its posY field.
            String barX = barcode.lineWidth;
            String posX = barcode.height;
            String posY = barcode.posY;
            double offset;

            // Rotation 0 moves the y origin by the bar height plus the text allowance. For
            // example, lineWidth 10 with text gives offset 13; with posY 5 and label width 100,
            // formatPosition yields (100 - 13 - 5) * 10 = 820, written 0820.
            if (barcode.rotation.equals(rotation0)) {
                offset = Double.parseDouble(barcode.lineWidth) + correctionY;
            }
            else if (barcode.rotation.equals(rotation90)) {
                // Rotation 90 keeps the raw coordinates.
                offset = 0;
            }
            else if (barcode.rotation.equals(rotation180)) {
                // Rotation 180 shifts x by the calculator's sizeValue and applies the text
                // allowance in the opposite direction.
                posX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.height));
                offset = -correctionY;
            }
            else {
                // Any other rotation, 270 included, shifts x by bar height plus allowance and y by
                // sizeValue.
                posX = Double.toString(Double.parseDouble(barcode.lineWidth) + Double.parseDouble(barcode.height) + correctionY);
                posY = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.posY));
                offset = 0;
            }

            String offsetY = Double.toString(offset);
            // x becomes four digits in tenths, and y is measured back from the label width. The
            // bar height becomes three digits, so 10 gives 100.
            posX = formatDecimal(posX);
            posY = formatPosition(posY, offsetY);
            barX = toHexPadded(barX, 3);

            // A counter element has its start text written just ahead of its record.
            if (barcode.variableType.equals(counterType)) {
                CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                commands = commands + counterSource.getStartText();
            }

            // The record is the orientation digit, type letter, two width characters, three-digit
            // height, four-digit y, four-digit x and then the data.
            commands = commands + BuildZPL + BType + barCode + barWidth + barX + posY + posX + dataCode + lineEnd;
        }

        return commands;
    }

    /**
     * Writes one record per visible Data Matrix item. Data comes from fillColor, x from the height
     * field and y from posY. Under rotation 0 the calculator's resultText reduces the y distance.
     * The orientation digit carries over between items as in the other builders.
     */
    public final String buildDataMatrix() {
        String commands = "";
        String BuildZPL = "N";
        String KBG = "0";

        for (int DM = 0; DM < label.dataMatrixCount(); DM++) {
            DataMatrixItem barcode = label.dataMatrixAt(DM);
            // Items whose visible field differs from the yes label are skipped and write nothing.
            if (barcode.visible.equals(showTextYes) == false ) { continue; }

            // Created before the rotation checks because resultText and sizeValue are read below.
            currentElement = new BarcodeSizeCalculator(barcode, context, null, null,
                    barcode, settings);

            if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
            if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
            if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
            if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

            String dataCode = barcode.fillColor;
            String barWidth = barcode.height;
            String barHeight = barcode.posY;

            double correctionY = 0;
            if (barcode.rotation.equals(rotation0)) {
                // resultText must parse as a number, or parseDouble throws.
                correctionY = Double.parseDouble(currentElement.resultText);
            }
            else if (!barcode.rotation.equals(rotation90)) {
                if (barcode.rotation.equals(rotation180)) {
                    // Rotation 180 moves x by sizeValue.
                    barWidth = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.height));
                }
                else {
                    barWidth = NumberStrings.addToString(barcode.rotation, Double.parseDouble(barcode.height));
                    barHeight = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.posY));
                }
            }

            String offsetY = Double.toString(correctionY);
            barWidth = formatDecimal(barWidth);
            barHeight = formatPosition(barHeight, offsetY);

            String barHeight01 = barcode.moduleSize;
            // The module size is multiplied by 8, truncated and coded as one character: 1.5 gives
            // 12, written C, and 1 gives 8. Both module characters are computed the same way from
            // the same field.
            barHeight01 = Integer.toString((int) (Double.parseDouble(barHeight01) * 8));
            int barDecimal = Integer.parseInt(barHeight01);
            if (barDecimal > 9) { barHeight01 = Character.toString((char) (barDecimal + 55)); }
            String barHeight02 = barcode.moduleSize;
            barHeight02 = Integer.toString((int) (Double.parseDouble(barHeight02) * 8));
            barDecimal = Integer.parseInt(barHeight02);
            if (barDecimal > 9) { barHeight02 = Character.toString((char) (barDecimal + 55)); }

            // A counter item replaces the data with the counter start text.
            if (barcode.variableType.equals(counterType)) {
                CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                dataCode = counterSource.getStartText();
            }

            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0))) { KBG = "0"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2))) {
                KBG = "50"; }
            String KBG01 = KBG;
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3))) {
                KBG01 = "50"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6))) {
                KBG01 = "80"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8))) {
                KBG01 = "100"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9))) {
                KBG01 = "100"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10))) {
                KBG01 = "100"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11))) {
                KBG01 = "140"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12))) {
                KBG01 = "140"; }
            if (barcode.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26))) {
                KBG01 = "140"; }

            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12));
            barcode.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14));

            String KBG02 = "000" + KBG01;
            KBG = KBG02.substring(KBG02.length() - 3);

            // Fixed characters surround the two module characters, the y and x fields and the
            // data.
            commands = commands + BuildZPL + "W1c" + barHeight01 + barHeight02 + "000" + barHeight + barWidth + "2000000000" + dataCode + lineEnd;
        }
        return commands;

    }

    /**
     * Writes one record per visible PDF417 item. shadowColor gives the style, textAlign the
     * security level, borderColor the rows and backgroundColor the columns. The orientation digit
     * and the level digit live outside the loop, so an item with no matching label reuses the
     * previous item's value.
     */
    public final String buildPdf417() {
        String commands = "";
        // The orientation digit starts at 0 and the security level at 1; both carry over between
        // items.
        String BuildZPL = "0";
        String BuildZPLShort = "1";

        for (int BC2 = 0; BC2 < label.pdf417Count(); BC2++) {
            ShapeElement barcode = label.pdf417At(BC2);
            if (barcode.visible.equals(showTextYes) == false ) { continue; }

            currentElement = new BarcodeSizeCalculator(barcode, context, null,
                    barcode, null, settings);

            if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
            if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
            if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
            if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

            String dataCode = barcode.fillColor;
            String barWidth = barcode.height;
            String barHeight = barcode.posY;

            double correctionY;
            if (barcode.rotation.equals(rotation0)) {
                // Rotation 0 takes its y correction from resultText; all other rotations use none.
                correctionY = Double.parseDouble(currentElement.resultText);
            }
            else {
                if (!barcode.rotation.equals(rotation90)) {
                    if (barcode.rotation.equals(rotation180)) {
                        barWidth = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.height));
                    }
                    else {
                        barWidth = NumberStrings.addToString(barcode.rotation, Double.parseDouble(barcode.height));
                        barHeight = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.posY));
                    }
                }
                correctionY = 0;
            }

            String offsetY = Double.toString(correctionY);
            barWidth = formatDecimal(barWidth);
            barHeight = formatPosition(barHeight, offsetY);

            if (barcode.variableType.equals(counterType)) {
                CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                dataCode = counterSource.getStartText();
            }

            String styleCode;
            // The standard style label writes F; any other value writes T.
            if (barcode.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard))) {
                styleCode = "F"; }
            else { styleCode = "T"; }

            // The error level labels map in ascending order to the digits 0 to 8. A textAlign
            // value that matches none keeps the digit from before.
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0))) {
                BuildZPLShort = "0"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2))) {
                BuildZPLShort = "1"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6))) {
                BuildZPLShort = "2"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14))) {
                BuildZPLShort = "3"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30))) {
                BuildZPLShort = "4"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62))) {
                BuildZPLShort = "5"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126))) {
                BuildZPLShort = "6"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254))) {
                BuildZPLShort = "7"; }
            if (barcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510))) {
                BuildZPLShort = "8"; }

            // Rows and columns become two digits each: 5 gives 05, while 123 keeps only 23.
            String rowsPdf417 = barcode.borderColor;
            rowsPdf417 = "00" + rowsPdf417;
            rowsPdf417 = rowsPdf417.substring(rowsPdf417.length() - 2);
            String coloursPdf417 = barcode.backgroundColor;
            coloursPdf417 = "00" + coloursPdf417;
            coloursPdf417 = coloursPdf417.substring(coloursPdf417.length() - 2);

            // The record is the orientation, z, five zeros, y, x, style, level, two zeros, rows,
            // columns and then the data.
            commands = commands + BuildZPL + "z" + "00000" + barHeight + barWidth + styleCode + BuildZPLShort
                    + "00" + rowsPdf417 + coloursPdf417 + dataCode + lineEnd;
        }

        return commands;
    }

    /**
     * Writes one record per visible QR item. The data is the counter start text for counter items
     * and fillColor otherwise. The orientation digit resets to 1 for each item, while the error
     * level letter, starting at H, carries over between items.
     */
    public final String buildQrCode() {
        String commands = "";
        String BType = "H";

        for (int BC = 0; BC < label.qrCount(); BC++) {
            ImageElement barcode = label.qrAt(BC);
            if (barcode.visible.equals(showTextYes) == false ) { continue; }

            currentElement = new BarcodeSizeCalculator(barcode, context, barcode,
                    null, null, settings);

            String BuildZPL = "1";
            if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
            if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
            if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
            if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

            String dataCode = barcode.fillColor;

            if (barcode.variableType.equals(counterType)) {
                CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                dataCode = counterSource.getStartText();
            }

            String barWidth = barcode.height;
            String barHeight = barcode.posY;

            double correctionY;
            if (barcode.rotation.equals(rotation0)) {
                correctionY = Double.parseDouble(currentElement.resultText);
            }
            else {
                if (!barcode.rotation.equals(rotation90)) {
                    if (barcode.rotation.equals(rotation180)) {
                        barWidth = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.height));
                    }
                    else {
                        barWidth = NumberStrings.addToString(barcode.rotation, Double.parseDouble(barcode.height));
                        barHeight = NumberStrings.addToString(currentElement.sizeValue, Double.parseDouble(barcode.posY));
                    }
                }
                correctionY = 0;
            }

            String offsetY = Double.toString(correctionY);
            barWidth = formatDecimal(barWidth);
            barHeight = formatPosition(barHeight, offsetY);

            String barHeight01 = barcode.shadowColor;
            // The module size in shadowColor is multiplied by 4 and truncated: 2.5 gives 10,
            // written A, and 2 gives 8. Both module characters hold the same value.
            barHeight01 = Integer.toString((int) (Double.parseDouble(barHeight01) * 4));
            int barDecimal = Integer.parseInt(barHeight01);
            if (barDecimal > 9) { barHeight01 = Character.toString((char) (barDecimal + 55) ); }
            String barHeight02 = barcode.shadowColor;
            barHeight02 = Integer.toString((int) (Double.parseDouble(barHeight02) * 4));
            barDecimal = Integer.parseInt(barHeight02);
            if (barDecimal > 9) { barHeight02 = Character.toString((char) (barDecimal + 55) ); }

            String RBG = "2";
            // The model 1 label selects 1; anything else selects 2.
            if (barcode.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1))) {
                RBG = "1"; }
            else { RBG = "2"; }

            // The error level letter comes from borderColor; a value that matches none keeps the
            // previous item's letter.
            if (barcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH))) {
                BType = "H"; }
            if (barcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL))) {
                BType = "L"; }
            if (barcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ))) {
                BType = "Q"; }
            if (barcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM))) {
                BType = "M"; }

            // The mask is written as stored, except the automatic label, which is replaced by 7.
            String BComment = barcode.mask;
            if (BComment.equals(resources.getString(R.string.LIST_Values_QRMaskAuto))) {
                BComment = "7"; }

            // The data is followed by two carriage returns and then the line end.
            commands = commands + BuildZPL + "W1D" + barHeight01 + barHeight02 + "000" + barHeight + barWidth + RBG
                    + BType + BComment + "AA" + dataCode + "\r\r" + lineEnd;
        }

        return commands;
    }

    /**
     * Writes one record per visible linear barcode, choosing the data, type letter and width
     * characters by the family in strokeColor. Types that match no family get empty data and keep
     * the previous item's letter and width, or ? and 2 for the first item.
     */
    public final String buildBarcodes() {
        // BType, BuildZPL and barWidth sit outside the loop and carry over between items.
        String BType = "?";
        String BuildZPL = "?";
        String commands = "";
        String barWidth = "2";

        for (int BC = 0; BC < label.barcodeCount(); BC++) {
            BaseElement barcode = label.barcodeAt(BC);
            if (barcode.visible.equals(showTextYes) == false ) { continue; }

            if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
            if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
            if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
            if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

            String family = barcode.strokeColor;
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder(family, barcode.checkDigit, barcode.fillColor, context, false);
            String widthMultiplier = barcode.lineWidth;

            String dataCode;
            // EAN-13 keeps the first 12 encoded characters and EAN-8 keeps the first 7. fontSize
            // is the width, with 0 raised to 1. An encoded string shorter than that makes
            // substring throw StringIndexOutOfBoundsException.
            if (family.equals(ean13)) {
                dataCode = barcodeEncoder.encode().substring(0, 12);
                barWidth = barcode.fontSize;
                if (barWidth.equals("0")) { barWidth = "1"; }
                BType = "F";
            }
            else {
                dataCode = "";
            }

            if (barcode.strokeColor.equals(ean8)) {
                dataCode = barcodeEncoder.encode().substring(0, 7);
                barWidth = barcode.fontSize;
                if (barWidth.equals("0")) { barWidth = "1"; }
                BType = "G";
            }

            // Code 39 doubles both width values. lineWidth 3 gives 6 and 6, and lineWidth 5 gives
            // 10 and 10, written A and A. lineWidth 1 is raised to 2 only for the second value,
            // giving 2 and 4.
            if (barcode.strokeColor.equals(code39) || barcode.strokeColor.equals(code39Extended)) {
                dataCode = barcodeEncoder.encode();
                String barHeight = barcode.lineWidth;
                if (barHeight.equals("1")) { barHeight = "2"; }
                widthMultiplier = Integer.toString(Integer.parseInt(widthMultiplier) * 2);
                barWidth = Integer.toString(Integer.parseInt(barHeight) * 2);
                int barDecimal = Integer.parseInt(widthMultiplier);
                if (barDecimal > 9) { widthMultiplier = Character.toString((char) (barDecimal + 55)); }
                barDecimal = Integer.parseInt(barWidth);
                if (barDecimal > 9) { barWidth = Character.toString((char) (barDecimal + 55)); }
                BType = "A";
            }

            // Code 128 sends fillColor as stored, without the encoder, with fontSize as the width.
            if (barcode.strokeColor.equals(code128A) || barcode.strokeColor.equals(code128B) || barcode.strokeColor.equals(code128C)) {
                dataCode = barcode.fillColor;
                barWidth = barcode.fontSize;
                BType = "E";
            }

            double correctionY;
            if (barcode.showText.equals(showTextYes) == false) {
                BType = BType.toLowerCase();
                correctionY = 0;
            }
            else {
                correctionY = 3;
            }

            BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode, context, null, null,
                    null, settings);

            String barX = barcode.lineWidth;
            String posX = barcode.height;
            String posY = barcode.posY;
            double offset = 0;

            // Uses the same placement rules as buildItems, except that offset stays at its initial
            // 0 for rotations 90 and 270.
            if (barcode.rotation.equals(rotation0)) {
                offset = Double.parseDouble(barcode.lineWidth) + correctionY;
            }
            else if (!barcode.rotation.equals(rotation90)) {
                if (barcode.rotation.equals(rotation180)) {
                    posX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.height));
                    offset = -correctionY;
                }
                else {
                    posX = Double.toString(Double.parseDouble(barcode.lineWidth) + Double.parseDouble(barcode.height) + correctionY);
                    posY = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.posY));
                }
            }

            String offsetY = Double.toString(offset);
            posX = formatDecimal(posX);
            posY = formatPosition(posY, offsetY);
            barX = toHexPadded(barX, 3);

            // A counter element has its start text written ahead of its record.
            if (barcode.variableType.equals(counterType)) {
                CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                commands = commands + counterSource.getStartText();
            }

            // For families other than Code 39, the first width character is the raw lineWidth
            // string.
            commands = commands + BuildZPL + BType + widthMultiplier + barWidth + barX + posY + posX + dataCode + lineEnd;
        }

        return commands;
    }

    /**
     * Writes one box record per visible line. Visibility is read from zIndex and orientation from
     * the x field.
     */
    public final String buildLines() {
        String commands = "";

        for (int i = 0; i < label.getLineCount(); i++) {
            StrokeElement line = label.strokeAt(i);
            if (line.zIndex.equals(showTextYes) == false ) { continue; }

            // horizontal lines swap their length and thickness
            String lineLength = line.width;
            String lineThickness = line.height;
            if (line.x.equals(horizontal)) {
                lineLength = line.height;
                lineThickness = line.width;
            }

            // x comes from the width field. y is formatPosition of the height field with the
            // thickness, that is, label width minus height minus thickness, in tenths.
            String posX = formatDecimal(line.width);
            String posY = formatPosition(line.height, lineThickness);
            // Both sizes are written in tenths as four digits: length 25 gives 0250 and thickness
            // 0.3 gives 0003.
            String sizeX = toHexSuffix(lineLength, 4);
            String sizeY = toHexPadded(lineThickness, 4);
            // The record is the fixed prefix, y, x, l, length and thickness.
            commands = commands + "1X11000" + posY + posX + "l" + sizeX + sizeY + lineEnd;
        }

        return commands;
    }

    /**
     * Turns a y distance into four digits measured back from LabelFormat.labelWidth: (labelWidth -
     * value - position) * 10, truncated toward zero. With labelWidth 100, position 5 and value 13
     * the result is 820, written 0820. A negative result is written 0000, and above 9999 only the
     * last four digits remain, so 12345 becomes 2345.
     */
    public final String formatPosition(String currentPosition, String currentValue) {
        int currentValueDecimal = (int) ((Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(currentValue) - Double.parseDouble(currentPosition)) * 10);
        currentValue = Integer.toString(currentValueDecimal);
        if (Integer.parseInt(currentValue) < 0) {
            currentValue = "0";
        }
        currentValue = "0000" + currentValue;
        currentValue = currentValue.substring(currentValue.length() - 4);
        return currentValue;
    }

    /**
     * Emits text in one of two passes. With reStamp true, only Android-font items are drawn into
     * bitmaps and returned as image data. With reStamp false, only the other items are returned as
     * printer-font records. Processing stops at the first null element and skips one whose
     * fontFamily is GeneralNO. A null fontFamily is first set to GeneralYES on the element itself.
     */
    public final String buildTextFields(ArrayList<LabelElement> textElements, boolean reStamp) {
        // local class whose enclosing method names this method in error reports
        class NameProbe {
        }

        // Collects the records of whichever pass runs: image download records when reStamp is
        // true, printer-font field records when it is false.
        String BuildZPL = "";
        int PaintThickness = 0;

        for (int i = 0; i < textElements.size(); i++) {
            LabelElement getItem = textElements.get(i);
            if (getItem == null) { break; }

            if (getItem.fontFamily == null) { getItem.fontFamily = resources.getString(R.string.GeneralYES); }
            if (getItem.fontFamily.equals(resources.getString(R.string.GeneralNO))) { continue; }

            // The x field holds the variable type and zIndex the font name. Counter items are
            // forced to a printer-font name, which the table below marks as not Android, so they
            // never take the bitmap path.
            if (getItem.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))) {
                getItem.zIndex = "Zebra Font 0"; }

            // AndroidFont starts from ResourceStringMatcher. The serif name then forces it true
            // with bold allowed; otherwise bold follows AndroidFont.
            Boolean AndroidFont = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, getItem.zIndex, "Android Sans Serif");
            Boolean Italic = getItem.zIndex.equals("Android Serif");
            Boolean Bold;

            if (Italic == true) {
                AndroidFont = true;
                Bold = true;
            }
            else {
                Bold = AndroidFont;
            }
            // The name table runs in order, and each matching entry overwrites all three flags. A
            // name listed twice ends with the flags of its last entry, and a name listed nowhere
            // keeps the flags set above.
            if (getItem.zIndex.equals("Android Monospace")) { AndroidFont = true; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("Zebra Font 0")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Helvetica bold")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Helvetica bold prop.")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Times Roman Regular")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC Times Roman Bold")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Times Roman Italic")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("TEC Presentation Bold")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Letter Gothic")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC Prestige Elite")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC Prestige Elite Bold")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC Courier")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC Courier Bold")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("TEC OCR A")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC OCR B")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("TEC Helvetica Italic")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Sato Helvetica B.Prop. Spacing")) { AndroidFont = false; Italic = true; Bold = true; }
            if (getItem.zIndex.equals("Sato Helvetica B.Fixed Spacing")) { AndroidFont = false; Italic = true; Bold = true; }
            if (getItem.zIndex.equals("Helvetica Roman")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Helvetica Bold")) { AndroidFont = false; Italic = true; Bold = true; }
            if (getItem.zIndex.equals("Baskerville")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Brush Script")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Monospace 821")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Swiss Light")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Monospace 821")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("Swiss 721 ")) { AndroidFont = false; Italic = true; Bold = true; }
            if (getItem.zIndex.equals("Swiss 721 bold")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("Godex True Type Font")) { AndroidFont = false; Italic = true; Bold = true; }
            if (getItem.zIndex.equals("0")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Argox internal font")) { AndroidFont = false; Italic = false; Bold = false; }
            if (getItem.zIndex.equals("Argox reversed font")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Monospace 821 BT")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Monospace 821 Bold BT")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("OCR-A BT")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("OCR-B 10 Pitch BT")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Swiss 721 BT")) { AndroidFont = false; Italic = true; Bold = false; }
            if (getItem.zIndex.equals("Swiss 721 Bold BT")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Swiss 721 Bold Condensed BT")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 0")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 1")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 2")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 3")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 4")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 5")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 6")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 7")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 8")) { AndroidFont = false; Italic = false; Bold = true; }
            if (getItem.zIndex.equals("Datamax Font 9")) { AndroidFont = false; Italic = false; Bold = true; }

            // An Android-font item takes the bitmap branch only when printing is false and its y
            // field is not the same object as counterType, and it is drawn only during the reStamp
            // pass. Every other item is written as a printer-font record during the other pass.
            if (AndroidFont == true && getItem.y != counterType && !printing) {

                if (reStamp) {
                    // text in an Android font is drawn into a bitmap and sent as graphics
                    Paint TextPaint = new Paint();
                    TextPaint.setColor(Color.BLACK);

                    // Text size is strokeColor times 10 pixels, so strokeColor 3 gives 30.
                    TextPaint.setTextSize( (int) (Double.parseDouble(getItem.strokeColor) * 10) );

                    // Sans serif is the fallback for any other Android font name.
                    Typeface personalFont = Typeface.SANS_SERIF;
                    if (getItem.zIndex.equals("Android Serif")) {
                        personalFont = Typeface.SERIF;
                    }
                    if (getItem.zIndex.equals("Android Sans Serif")) {
                        personalFont = Typeface.SANS_SERIF;
                    }
                    if (getItem.zIndex.equals("Android Monospace")) {
                        personalFont = Typeface.MONOSPACE;
                    }
                    TextPaint.setTypeface(personalFont);
                    // The three checks run in order, and each replaces the typeface, so a later
                    // match wins. If none match, the paint keeps personalFont.
                    if (getItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && Bold == true) {
                        TextPaint.setTypeface(Typeface.create(personalFont, Typeface.BOLD));
                    }
                    if (getItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && Italic == true) {
                        TextPaint.setTypeface(Typeface.create(personalFont, Typeface.ITALIC));
                    }
                    if (getItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && Italic == true) {
                        TextPaint.setTypeface(Typeface.create(personalFont, Typeface.BOLD_ITALIC));
                    }

                    // The painted bounds of the text are measured so that the horizontal scale can
                    // stretch it to the target width.
                    android.graphics.Rect bounds1 = new android.graphics.Rect();
                    String text1 = getItem.width;
                    TextPaint.getTextBounds(text1, 0, text1.length(), bounds1);

                    // The target width is fontSize per character plus a third of fontSize per gap:
                    // for ABC with fontSize 2, 2 * 3 + 2 / 3 * 2 = 7.33 units.
                    float widthF1 = getItem.width.length();
                    widthF1 = Float.parseFloat(getItem.fontSize) * widthF1;
                    float widthFloat02 = getItem.width.length() - 1;
                    widthFloat02 = Float.parseFloat(getItem.fontSize) / 3 * widthFloat02;
                    widthF1 = widthF1 + widthFloat02;
                    double widthFloat2 = widthF1;
                    // The scale is 10 * target * 0.8 / painted width. If ABC paints 40 pixels
                    // wide, the scale is 10 * 7.33 * 0.8 / 40 = 1.47.
                    float widthFloat3 = (float) (10 * widthFloat2 * 0.8D / bounds1.width() );
                    // Text at 90 or 270 degrees that is longer than five characters gets 6 percent
                    // more width.
                    if (getItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)) || getItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) {
                        if (getItem.width.length() > 5) {
                            widthFloat3 = (float) (widthFloat3 * 1.06D );
                        }
                    }
                    TextPaint.setTextScaleX(widthFloat3);
                    // The stroke thickness is a tenth of the target width, truncated, and at least
                    // 1: 7.33 gives 0, which is raised to 1.
                    PaintThickness = (int) (widthFloat2 * 0.4D / 4);
                    if (PaintThickness == 0) { PaintThickness = 1; }

                    // The descent allowance is strokeColor / 3 * 0.8, so strokeColor 3 gives 0.8.
                    double descentF = Double.parseDouble(getItem.strokeColor) / 3;
                    descentF = descentF * 0.8D;

                    widthFloat2 = widthF1 + PaintThickness;
                    // The bitmap size in pixels follows: width (7.33 + 1) * 10 = 83 and height (3
                    // + 0.8) * 10 = 38.
                    int width = (int) (Double.parseDouble(Float.toString((float) widthFloat2)) * 10);
                    int height = (int) ((Double.parseDouble(getItem.strokeColor) + descentF) * 10);
                    Bitmap bmp;
                    // A zero or negative size makes createBitmap throw. The error is reported, a
                    // toast shown and this item skipped; later items are still processed.
                    try {
                        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                    catch (IllegalArgumentException eZ) {
                        resourceHelper.reportError(LabelCommands.class.getSimpleName(), NameProbe.class.getEnclosingMethod().getName(), eZ.getMessage());
                        Toast.makeText(context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
                        continue;
                    }

                    // The height field holds the rotation label, rotation holds x and opacity
                    // holds y. Rotation 0 gets y from NumberDiff.subtract with strokeColor and
                    // opacity; the other rotations start from 0 and are then set by their own
                    // branch.
                    String posX;
                    String posY;
                    if (getItem.height.equals(rotation0)) {
                        posX = getItem.rotation;
                        double T = Double.parseDouble(getItem.opacity);
                        posY = NumberDiff.subtract(getItem.strokeColor, T);
                    }
                    else {
                        posX = "0";
                        posY = "0";
                    }
                    if (getItem.height.equals(rotation90)) {
                        posX = Double.toString(Double.parseDouble(getItem.rotation));
                        // Rotation 90 keeps x and derives y through NumberFormulas.multiplyAdd
                        // from the bitmap width, the factor 1.1 and the item's y.
                        posY = NumberFormulas.multiplyAdd((float) widthFloat2, 1.100D, Double.parseDouble(getItem.opacity));
                    }
                    if (getItem.height.equals(rotation180)) {
                        // Rotation 180 moves x back by 1.3 widths: x 50 with width 8.33 gives
                        // 39.17.
                        posX = Double.toString(Double.parseDouble(getItem.rotation) - widthFloat2 * 1.300D);
                        posY = getItem.opacity;
                        if (Double.parseDouble(posY) < 0) {
                            posY = "0";
                        }
                    }
                    if (getItem.height.equals(rotation270)) {
                        // Rotation 270 pulls both coordinates back by strokeColor plus the descent
                        // allowance.
                        posX = Double.toString(Double.parseDouble(getItem.rotation) - Double.parseDouble(getItem.strokeColor) - descentF);
                        posY = Double.toString(Double.parseDouble(getItem.opacity) - Double.parseDouble(getItem.strokeColor) - descentF);
                    }
                    // Negative coordinates are clamped to zero before rasterizeBitmap formats
                    // them.
                    if (Double.parseDouble(posX) < 0) { posX = "0"; }
                    if (Double.parseDouble(posY) < 0) { posY = "0"; }

                    Canvas canvas = new Canvas();
                    canvas.setBitmap(bmp);
                    // The text starts 1 pixel from the left with its baseline at strokeColor * 10
                    // pixels, which leaves the descent allowance below it inside the bitmap.
                    canvas.drawText(getItem.width, 1, (int) (Double.parseDouble(getItem.strokeColor) * 10), TextPaint);

                    // With magnitude false, only pixels exactly equal to Color.BLACK are set. Each
                    // bitmap is named Letras plus the element index.
                    BuildZPL = BuildZPL + rasterizeBitmap(bmp, Float.toString((float) widthFloat2), NumberStrings.addToString(getItem.strokeColor, descentF), posX, posY, getItem.height, "Letras" + i, false);
                }
            }
            else if (!reStamp) {
                if (!getItem.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))) {
                    String PrinterFontName = getItem.zIndex;
                    PrinterFonts FontCommands = new PrinterFonts();
                    FontCommands.getFontCommand(PrinterFontName);
                }

                String widthMultiplier;
                String verticalScale;
                String dataCode;
                String posX;
                String posY;

                double correctionX, correctionY;
                String orientationF = "1";

                if (getItem.height.equals(rotation0) || getItem.height.equals(rotation180)) {

                    // The character width is fontSize * 1.8 and the height is strokeColor, both
                    // truncated, for every rotation. fontSize 6 gives 10, written A, and
                    // strokeColor 3 gives 3.
                    widthMultiplier = Integer.toString( (int) (Double.parseDouble(getItem.fontSize) * 1.800D) );
                    verticalScale = Integer.toString( (int) (Double.parseDouble(getItem.strokeColor) * 1D) );
                    // A correction of strokeColor / 2.5 moves y for rotations 0 and 180 and x for
                    // 90 and 270, with the sign depending on direction; strokeColor 5 gives 2.
                    if (getItem.height.equals(rotation0)) {
                        correctionY = Double.parseDouble(getItem.strokeColor) / 2.5D;
                    } else {
                        correctionY = -(Double.parseDouble(getItem.strokeColor) / 2.500D);
                    }
                    correctionX = 0;
                } else {
                    widthMultiplier = Integer.toString( (int) (Double.parseDouble(getItem.fontSize) * 1.800D) );
                    verticalScale = Integer.toString( (int) (Double.parseDouble(getItem.strokeColor) * 1D) );
                    if (getItem.height.equals(rotation90)) {
                        correctionX = -(Double.parseDouble(getItem.strokeColor) / 2.500D);
                    } else {
                        correctionX = Double.parseDouble(getItem.strokeColor) / 2.500D;
                    }
                    correctionY = 0;
                }

                int bitMultiplierInt = Integer.parseInt(widthMultiplier);
                int dataCodeInt = Integer.parseInt(verticalScale);
                if (bitMultiplierInt > 9) { widthMultiplier = Character.toString((char) (bitMultiplierInt + 55)); }
                if (dataCodeInt > 9) { verticalScale = Character.toString((char) (dataCodeInt + 55)); }

                // The orientation digit is 1 by default, 2 for 90, 3 for 180 and 4 for 270.
                if (getItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) { orientationF = "4"; }
                else if (getItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))) { orientationF = "2"; }
                else if (getItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation180))) { orientationF = "3"; }

                posX = getItem.rotation;
                posX = NumberStrings.addToString(posX, correctionX);
                posY = getItem.opacity;
                posY = NumberStrings.addToString(posY, correctionY);

                posX = formatDecimal(posX);
                // y is measured back from the label width with no extra offset.
                posY = formatPosition(posY, "0");
                dataCode = getItem.width;

                // Counter items take their text from CounterSource, with the y field as the
                // source.
                if (getItem.x.equals(counterType)) {
                    CounterSource counterSource = new CounterSource(getItem.y, settings.model, deviceId, context);
                    dataCode = counterSource.getStartText();
                }

                // The record is the orientation, 9, width character, height character, 000, y, x
                // and then the text.
                BuildZPL = BuildZPL + orientationF + "9" + widthMultiplier + verticalScale + "000" + posY + posX + dataCode + lineEnd;
            }

        }

        return BuildZPL;

    }

    /**
     * Builds output in a fixed order: setup records, bitmap downloads, format start and settings,
     * cutter and offset, barcodes, arrows, lines, printer-font text, then the placements, the
     * footer and the delete records.
     */
    public final void buildLabelCommands() {

        // Only output is cleared here; graphicsBuffer and trailerBuffer keep whatever earlier
        // calls added.
        output = "";

        output = output + controlPrefix + "m" + lineEnd;

        String compareWidth = "0000";
        compareWidth = compareWidth + (int) (Double.parseDouble(LabelFormat.labelWidth) * 10D);
        String compareHeight = "0000";
        // The M record takes 1.5 times the label width in tenths, so width 100 gives 1500.
        compareHeight = compareHeight + (int) (Double.parseDouble(LabelFormat.labelWidth) * 10D * 1.500D );
        compareWidth = compareWidth.substring(compareWidth.length() - 4);
        compareHeight = compareHeight.substring(compareHeight.length() - 4);
        output = output + controlPrefix + "M" + compareHeight + lineEnd;

        compareWidth = "0000";
        // The O record is the absolute y offset in tenths plus 559: offset -2 gives 579, written
        // 0579.
        compareWidth = compareWidth + (int) (Math.abs(Double.parseDouble(settings.offsetY) * 10D) + 559);
        compareWidth = compareWidth.substring(compareWidth.length() - 4);
        output = output + controlPrefix + "O" + compareWidth + lineEnd;
        output = output + controlPrefix + "d" + lineEnd;

        compareWidth = "0000";
        // Label width in tenths as four digits, so 100 gives 1000.
        compareWidth = compareWidth + (int) Math.abs((Double.parseDouble(LabelFormat.labelWidth) * 10D));
        compareWidth = compareWidth.substring(compareWidth.length() - 4);
        // Label type 1 sends the width with c. Other types send the width through KcCL as three
        // digits, followed by c0000, and certain types then add r or e.
        if (label.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue1))) {
            output = output + controlPrefix + "c" + compareWidth + lineEnd;
        }
        else {
            output = output + controlPrefix + "KcCL" + toHexPadded(LabelFormat.labelWidth, 3) + lineEnd;
            output = output + controlPrefix + "c0000" + lineEnd;
            if (label.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue3)) ||
                    label.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue3))) {
                output = output + controlPrefix + "r" + lineEnd;
            }
            if (label.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue2)) ||
                    label.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue4))) {
                output = output + controlPrefix + "e" + lineEnd;
            }
        }

        // KcLW takes the label height in tenths as four digits.
        output = output + controlPrefix + "KcLW" + toHexSuffix(LabelFormat.labelHeight, 4) + lineEnd;

        compareWidth = "0000";
        // The tear-off distance is written in tenths, absolute and as four digits, so 1.5 gives
        // 0015.
        compareWidth = compareWidth + (int) Math.abs((Double.parseDouble(settings.tearOff) * 10D));
        compareWidth = compareWidth.substring(compareWidth.length() - 4);
        output = output + controlPrefix + "Kf" + compareWidth + lineEnd;

        // R is written only for the ribbon-saving setting.
        if (settings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving))) {
            output = output + controlPrefix + "R" + lineEnd;
        }
        output = output + headerChar + "D" + lineEnd;

        // Ellipses are stored as LineElement entries. Each is drawn as an outline on a white
        // bitmap, scaled to 81 percent and rasterized.
        if (label.getEllipseCount() > 0) {
            String BuildZPL = "";

            for (int i = 0; i < label.getEllipseCount(); i++) {
                LineElement lineInstance = label.lineAt(i);
                // The stroke is zIndex times 10 pixels and at least 1, so 0.3 gives 3.
                double LineThickness = Double.parseDouble(label.lineAt(i).zIndex) * 10;
                int currentHeight = (int) (Double.parseDouble(label.lineAt(i).height) * 10);
                int currentWidth = (int) (Double.parseDouble(label.lineAt(i).width) * 10);
                // The reported size is 80 percent of the element size in units, so height 10 gives
                // 8.
                String ZSubX = ScaledNumbers.scaleString(label.lineAt(i).width, 0.8);
                String ZSubY = Double.toString(Double.parseDouble(label.lineAt(i).height) * 0.8);

                Paint strokePaint = new Paint();
                strokePaint.setColor(Color.BLACK);
                strokePaint.setStyle(Paint.Style.STROKE);
                double strokeWidth = 1;
                if (!(LineThickness < 1)) {
                    strokeWidth = LineThickness;
                }
                strokePaint.setStrokeWidth((float) strokeWidth);

                // The bitmap is width and height times 10 pixels. A size that truncates to zero
                // makes createBitmap throw, and nothing catches that here.
                Bitmap lineImage = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.RGB_565);
                // The oval is inset by twice the stroke: width 20, height 10 and stroke 3 give the
                // rectangle from 6,6 to 194,94.
                int inset = (int) (strokeWidth * 2);
                RectF rect = new RectF(inset + 0, inset, currentWidth - inset, currentHeight - inset);

                Canvas lineCanvas = new Canvas();
                lineCanvas.setBitmap(lineImage);
                lineCanvas.drawColor(Color.WHITE);
                lineCanvas.drawOval(rect, strokePaint);

                // y is the element top plus a quarter of the reported height, so top 5 and height
                // 8 give 7.
                String LineMagnitude = Double.toString(Double.parseDouble(ZSubY) / 4 + Double.parseDouble(lineInstance.top));

                int Width = lineImage.getWidth();
                int Height = lineImage.getHeight();

                // Each axis shrinks to 81 percent of its pixel size, so 200 by 100 becomes 162 by
                // 81.
                Bitmap bigBitmap = Bitmap.createBitmap(lineImage, 0, 0, Width, Height, Matrices.createScaleMatrix( (float) (int) (currentWidth * 0.81) / Width, (float) (int) (currentHeight * 0.81) / Height), false);
                lineImage.recycle();

                // magnitude is true, so grey edge pixels with a dark channel are set as well;
                // RGB_565 pixels are always fully opaque.
                BuildZPL = BuildZPL + rasterizeBitmap(bigBitmap, ZSubX, ZSubY, lineInstance.left, LineMagnitude, lineInstance.rotation, "CIRCLE" + i, true);
            }

            output = output + BuildZPL;
        }

        // Each image comes from the default drawable or from its file, and one that fails to
        // decode is skipped.
        if (label.imageItemCount() > 0) {
            String BuildZPL = "";

            for (int i = 0; i < label.imageItemCount(); i++) {
                ImageItem image = label.imageItemAt(i);
                String getValue = image.path;
                Bitmap bmp;

                if (ResourceStringComparator.matches(context, R.string.GeneralDefault, getValue)) {
                    bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
                } else {
                    bmp = BitmapFactory.decodeFile(image.path);
                }
                if (bmp == null) { continue; }

                // The target size is width and height times 10 pixels, and the width is then
                // shrunk to 81 percent: width 20 gives 200, then 162.
                int CurrentWidth = (int) (Double.parseDouble(image.width) * 10);
                int CurrentHeight = (int) (Double.parseDouble(image.height) * 10);

                // CurrentAngle holds image.length and becomes the height argument of
                // rasterizeBitmap. The y shifts below depend on rotation; for example, rotation 0
                // with height 12 adds 2.
                String CurrentAngle = image.height;
                String CurrentY = image.top;
                String Resolution = ScaledNumbers.scaleString(image.width, 0.8);
                String CurrentX = image.left;
                if (image.rotation.equals(rotation0)) {
                    CurrentY = Double.toString(Double.parseDouble(image.top) + (Double.parseDouble(CurrentAngle) / 6));
                }
                // Rotation 90 moves y by width / 2.8 and x back by height / 10. Rotation 180 moves
                // y by height / 10, and rotation 270 moves y by width / 8.
                if (image.rotation.equals(rotation90)) {
                    CurrentY = Double.toString(Double.parseDouble(image.top) + (Double.parseDouble(image.width) / 2.8));
                    CurrentX = Double.toString(Double.parseDouble(image.left) - (Double.parseDouble(CurrentAngle) / 10));
                }
                if (image.rotation.equals(rotation180)) {
                    CurrentY = Double.toString(Double.parseDouble(image.top) + (Double.parseDouble(CurrentAngle) / 10));
                }
                if (image.rotation.equals(rotation270)) {
                    CurrentY = Double.toString(Double.parseDouble(image.top) + (Double.parseDouble(image.width) / 8));
                }

                int NewWidth = (int) (CurrentWidth * 0.810D);

                Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), Matrices.createScaleMatrix((float) NewWidth / bmp.getWidth(), (float) CurrentHeight / bmp.getHeight()), false);
                // The source is recycled only when scaling produced a new bitmap.
                if (resizedBitmap != bmp) { bmp.recycle(); }

                // Each image is named PICTURE plus its index and is rasterized with magnitude
                // true.
                BuildZPL = BuildZPL + rasterizeBitmap(resizedBitmap, Resolution, CurrentAngle, CurrentX, CurrentY, image.rotation, "PICTURE" + i, true);
            }

            output = output + BuildZPL;
        }

        // The bitmap text pass runs here, before the L record, so its download records sit with
        // the other images ahead of the format section.
        if (label.labelElementCount() > 0) {
            output = output + buildTextFields(label.labelElements, true);
        }

        // Layer text is rasterized in the same pass as the label's own text.
        if (label.layerCount() > 0) {
            output = output + buildSubLabels(true);
        }

        // Darkness is padded to two digits, so 5 gives 05.
        String copies = "0" + settings.darkness;
        output = output + controlPrefix + "L" + lineEnd + "D11" + lineEnd;
        output = output + "H" + copies.substring(copies.length() - 2) + lineEnd;
        // Only the first character of speed is written, so an empty speed makes substring throw.
        output = output + "P" + settings.speed.substring(0, 1) + lineEnd;
        // pC, SG and A2 are fixed records written for every label.
        output = output + "pC" + lineEnd + "SG" + lineEnd + "A2" + lineEnd;

        // A cutter record is added only when a peripheral is chosen, the database finds it, it is
        // enabled and its mode is not the default label.
        String cutterDetected = settings.peripheral;
        String printerCommand;
        if (!cutterDetected.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone))) {
            CutterConfig selectedCutter = new CuttersDatabase(context).getCutter(cutterDetected);
            String cutterEnabled = resources.getString(R.string.LIST_Values_CutterStatusEnabled);
            if (selectedCutter != null && selectedCutter.status.equals(cutterEnabled) && !selectedCutter.mode.equals(resources.getString(R.string.GeneralDefault))) {
                String cutterModeNormal = resources.getString(R.string.LIST_Values_CutterModeNormal);
                String cutterModeBackfeed = resources.getString(R.string.LIST_Values_CutterModeBackfeed);
                String cutterModeIntervalEndcut = resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut);
                String cutterModeInterval = resources.getString(R.string.LIST_Values_CutterModeInterval);
                String cutterModeEndcut = resources.getString(R.string.LIST_Values_CutterModeEndcut);
                String printerCommandInterval = "1";
                selectedCutter.mode.equals(cutterModeNormal);
                selectedCutter.mode.equals(cutterModeBackfeed);
                // Interval modes send the stored interval, endcut sends deviceId and every other
                // mode sends 1, all as four digits, so interval 3 gives 0003.
                if (selectedCutter.mode.equals(cutterModeIntervalEndcut)) {
                    printerCommandInterval = selectedCutter.interval;
                }
                if (selectedCutter.mode.equals(cutterModeInterval)) {
                    printerCommandInterval = selectedCutter.interval;
                }
                if (selectedCutter.mode.equals(cutterModeEndcut)) {
                    printerCommand = "0000" + deviceId;
                }
                else {
                    printerCommand = "0000" + printerCommandInterval;
                }
                printerCommand = printerCommand.substring(printerCommand.length() - 4);
                // No line end follows, so this value shares a line with the R record written next.
                output = output + ":" + printerCommand;
            }
        }

        // The R record takes the y offset in tenths, so 2.5 gives 0025.
        printerCommand = "0000" + (int) (Double.parseDouble(settings.offsetY) * 10D);
        printerCommand = printerCommand.substring(printerCommand.length() - 4);
        output = output + "R" + printerCommand + lineEnd;

        // ITF-14 records, including any counter start text, go straight into output.
        if (label.itf14Count() > 0) {
            String BuildZPL = "?";
            int stepWidth = 1;

            for (int EAC = 0; EAC < label.itf14Count(); EAC++) {
                Itf14Element barcode = label.itf14At(EAC);
                if (barcode.visible.equals(showTextYes) == false ) { continue; }

                currentElement = new BarcodeSizeCalculator(barcode, context, null, null,
                        null, settings);
                String BType;
                double correctionY;
                // Bar types 2 and 3 select type L with a 4-unit allowance; others select J with
                // none. Shown text adds 3 more, so L with text allows 7.
                if (!barcode.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)) &&
                        !barcode.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
                    BType = "J";
                    correctionY = 0;
                }
                else {
                    BType = "L";
                    correctionY = 4;
                }
                if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
                if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
                if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
                if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder(barcode.strokeColor, barcode.fillColor, barcode.fillColor, context, false);
                String widthMultiplier = barcode.alignment;
                // The first 13 encoded characters are kept.
                String dataCode = barcodeEncoder.encode().substring(0, 13);

                // fontFamily supplies the second width character, with 1 raised to 2. Values above
                // 9 become letters as in buildItems.
                String barWidth = barcode.fontFamily;
                if (barWidth.equals("1")) { barWidth = "2"; }
                widthMultiplier = Integer.toString(Integer.parseInt(widthMultiplier) * stepWidth);
                barWidth = Integer.toString(Integer.parseInt(barWidth) * stepWidth);
                int barDecimal = Integer.parseInt(widthMultiplier);
                if (barDecimal > 9) { widthMultiplier = Character.toString((char) (barDecimal + 55) ); }
                barDecimal = Integer.parseInt(barWidth);
                if (barDecimal > 9) { barWidth = Character.toString((char) (barDecimal + 55) ); }

                if (barcode.showText.equals(showTextYes) == false) {
                    BType = BType.toLowerCase();
                }
                else { correctionY = correctionY + 3; }

                BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode, context, null, null,
                        null, settings);

                String barX = barcode.lineWidth;
                String posX = barcode.height;
                String posY = barcode.posY;
                double offset;
                // The placement rules match buildItems.
                if (barcode.rotation.equals(rotation0)) {
                    offset = Double.parseDouble(barcode.lineWidth) + correctionY;
                }
                else if (barcode.rotation.equals(rotation90)) {
                    offset = 0;
                }
                else if (barcode.rotation.equals(rotation180)) {
                    posX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.height));
                    offset = -correctionY;
                }
                else {
                    posX = Double.toString(Double.parseDouble(barcode.lineWidth) + Double.parseDouble(barcode.height) + correctionY);
                    posY = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.posY));
                    offset = 0;
                }

                String offsetY = Double.toString(offset);
                posX = formatDecimal(posX);
                posY = formatPosition(posY, offsetY);
                barX = toHexPadded(barX, 3);

                if (barcode.variableType.equals(counterType)) {
                    CounterSource counterSource = new CounterSource(barcode.variableSource, settings.model, deviceId, context);
                    output = output + counterSource.getStartText();
                }
                // The record layout matches buildItems.
                output = output + BuildZPL + BType + widthMultiplier + barWidth + barX + posY + posX + dataCode + lineEnd;
            }
        }

        // GS1-128 data comes from BarcodeEncoder2, built from the element's palette and the whole
        // label.
        if (label.gs1Count() > 0) {
            String BuildZPL = "?";

            for (int EAC = 0; EAC < label.gs1Count(); EAC++) {
                BarcodeGS1128 barcode = label.gs1At(EAC);
                if (barcode.visible.equals(showTextYes) == false ) { continue; }

                ColorPalette profile = barcode.palette;
                BarcodeEncoder2 gs1Encoder = new BarcodeEncoder2(profile, context, label);
                String dataCode = gs1Encoder.labelText;

                String BType = "E";

                if (barcode.rotation.equals(rotation0)) { BuildZPL = "1"; }
                if (barcode.rotation.equals(rotation90)) { BuildZPL = "2"; }
                if (barcode.rotation.equals(rotation180)) { BuildZPL = "3"; }
                if (barcode.rotation.equals(rotation270)) { BuildZPL = "4"; }

                // fillColor is written as stored after the fixed 1, in the place where the other
                // linear records put their second width character.
                String barcodeData = barcode.fillColor;

                double correctionY;
                if (barcode.showText.equals(showTextYes) == false) {
                    // Hidden text lowers the type letter to e and drops the allowance.
                    BType = "E".toLowerCase();
                    correctionY = 0;
                }
                else { correctionY = 3; }

                BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode, context, null, null,
                        null, settings);

                String barX = barcode.lineWidth;
                String posX = barcode.height;
                String posY = barcode.posY;
                double offset;
                if (barcode.rotation.equals(rotation0)) {
                    offset = Double.parseDouble(barcode.lineWidth) + correctionY;
                }
                else if (barcode.rotation.equals(rotation90)) {
                    offset = 0;
                }
                else if (barcode.rotation.equals(rotation180)) {
                    posX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.height));
                    offset = -correctionY;
                }
                else {
                    posX = Double.toString(Double.parseDouble(barcode.lineWidth) + Double.parseDouble(barcode.height) + correctionY);
                    posY = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(barcode.posY));
                    offset = 0;
                }

                String offsetY = Double.toString(offset);
                posX = formatDecimal(posX);
                posY = formatPosition(posY, offsetY);
                barX = toHexPadded(barX, 3);

                output = output + BuildZPL + BType + "1" + barcodeData + barX + posY + posX + dataCode + lineEnd;
            }
        }

        // The remaining codes follow in this order: PDF417, QR, Data Matrix, text items, then
        // family barcodes.
        if (label.pdf417Count() > 0) {
            output = output + buildPdf417();
        }

        if (label.qrCount() > 0) {
            output = output + buildQrCode();
        }

        if (label.dataMatrixCount() > 0) {
            output = output + buildDataMatrix();
        }

        if (label.textCount() > 0) {
            output = output + buildItems();
        }

        if (label.barcodeCount() > 0) {
            output = output + buildBarcodes();
        }

        // Each visible arrow writes a b record with two size fields and two fields taken from
        // opacity.
        if (label.arrowCount() > 0) {
            for (int a1 = 0; a1 < label.arrowCount(); a1++) {
                ArrowElement barcode = label.arrowAt(a1);
                if (barcode.visible.equals(showTextYes) == false ) { continue; }
                String pointX; String pointY;

                // Rotation 0 uses width and height as given; other rotations swap them.
                if (barcode.rotation.equals(rotation0)) {
                    pointX = barcode.width;
                    pointY = barcode.height;
                }
                else {
                    pointX = barcode.height;
                    pointY = barcode.width;
                }

                pointX = toHexSuffix(pointX, 4);
                pointY = toHexPadded(pointY, 4);

                // opacity fills both remaining fields, four digits each.
                String height = toHexSuffix(barcode.opacity, 4);
                String width = toHexPadded(barcode.opacity, 4);

                String magnitude = formatDecimal(barcode.left);

                // y is measured back from the label width minus the element height.
                output = output + "1X11000" + formatPosition(barcode.top, barcode.height) + magnitude + "b"
                        + pointX + pointY + width + height + lineEnd;
            }
        }

        if (label.getLineCount() > 0) {
            output = output + buildLines();
        }

        // The second text pass writes printer-font records after the lines.
        if (label.labelElementCount() > 0) {
            output = output + buildTextFields(label.labelElements, false);
        }

        if (label.layerCount() > 0) {
            output = output + buildSubLabels(false);
        }

        // Placement records for all bitmaps follow every field; then come the footer and the
        // delete records.
        output = output + graphicsBuffer;

        output = output + buildFooter();

        output = output + trailerBuffer;
    }

    /**
     * Writes Q with deviceId as four digits, so 7 gives 0007 and a longer id keeps its last four,
     * then E.
     */
    public final String buildFooter() {
        String paddedId = "0000" + deviceId;
        String buildCommand = "Q" + paddedId.substring(paddedId.length() - 4) + lineEnd;
        buildCommand = buildCommand + "E" + lineEnd;
        return buildCommand;
    }

    /**
     * Returns value * 10, truncated, padded with zeros and cut to the last n decimal digits: 12.5
     * with n 3 gives 125, 2 gives 020 and 123.4 gives 234.
     */
    public final String toHexPadded(String hexValue, int currentValue) {
        String convertedValue = "0000";
        double convertedValue2 = Double.parseDouble(hexValue) * 10D;
        int convertedValue3 = (int) convertedValue2;
        convertedValue = convertedValue + convertedValue3;
        convertedValue = convertedValue.substring(convertedValue.length() - currentValue);
        return convertedValue;
    }

    /**
     * For each layer, TextLayout supplies the text elements, which go through buildTextFields with
     * the same pass flag. The results are joined in layer order.
     */
    public final String buildSubLabels(boolean NativeText) {
        String layerCommands = "";
        for (int si = 0; si < label.layerCount(); si++) {
            androidx.navigation.TextLayout posterLayer = new androidx.navigation.TextLayout(context, label.layerAt(si));
            layerCommands = layerCommands + buildTextFields(posterLayer.getLines(), NativeText);
        }

        return layerCommands;
    }

    /**
     * Returns value * 10, truncated toward zero, as four digits: 12.34 gives 0123, a negative
     * value gives 0000 and 1234.5 gives 2345.
     */
    public final String formatDecimal(String currentValue) {
        int currentValueDecimal = (int) ( Double.parseDouble(currentValue) * 10 );
        currentValue = Integer.toString(currentValueDecimal);
        if (Integer.parseInt(currentValue) < 0) {
            currentValue = "0";
        }

        currentValue = "0000" + currentValue;
        currentValue = currentValue.substring(currentValue.length() - 4);
        return currentValue;
    }

    /**
     * Uses the same computation as toHexPadded, so 0.3 with n 4 gives 0003.
     */
    public final String toHexSuffix(String hexValue, int currentValue) {
        String convertedValue = "0000";
        double convertedValue2 = Double.parseDouble(hexValue) * 10D;
        int convertedValue3 = (int) convertedValue2;
        convertedValue = convertedValue + convertedValue3;
        convertedValue = convertedValue.substring(convertedValue.length() - currentValue);
        return convertedValue;
    }

    /**
     * Rasterizes a bitmap into an image download record named ZColor. widthP and heightP are label
     * units; times 10 they give the pixel grid read from the bitmap, which must be at least that
     * large or getPixel throws. The grid is turned according to type, packed into hexadecimal rows
     * written from the last row to the first, and closed with FFFF. The placement and delete
     * records for the same name go to the two buffers instead of the return value.
     */
    public final String rasterizeBitmap(Bitmap bitmap, String widthP, String heightP, String inputX, String inputY, String type, String ZColor, boolean magnitude) {

        int width;
        int height;
        int[][] pix;

        // In every branch pix has heightP * 10 rows and widthP * 10 columns; only the meaning of
        // the width and height locals swaps.
        if (!type.equals(rotation0) && !type.equals(rotation180)) {
            width = (int) (Double.parseDouble(widthP) * 10D);
            height = (int) (Double.parseDouble(heightP) * 10D);

            pix = new int[height][width];
        } else {
            width = (int) (Double.parseDouble(heightP) * 10D);
            height = (int) (Double.parseDouble(widthP) * 10D);

            pix = new int[width][height];
        }

        // a pixel is set when it is black or, with magnitude, when any colour channel is dark
        double rows;
        // rows and columns describe the output grid. They match pix for 0 and 180 and are swapped
        // for 90 and 270, where the copy below transposes pix.
        double columns;

        // Rotation 0 copies pixels as they are.
        if (type.equals(rotation0)) {

            for (int py = 0; py < width; py++) {
                for (int px = 0; px < height; px++) {
                    int pixel = bitmap.getPixel(px, py);
                    int point;
                    int red = (pixel >> 16) & 0xFF;
                    int green = (pixel >> 8) & 0xFF;
                    int blue = (pixel) & 0xFF;

                    if (pixel == Color.BLACK) { point = 1; } else { point = 0; }

                    // A pixel of (120, 90, 200) is set because green is under 100, unless it is
                    // fully transparent.
                    if (magnitude && (pixel >>> 24) != 0 && (red < 100 || green < 100 || blue < 100)) {
                        point = 1;
                    }

                    pix[py][px] = point;
                }
            }
            rows = (int) (Double.parseDouble(heightP) * 10D);
            columns = (int) (Double.parseDouble(widthP) * 10D);

        }
        else if (type.equals(rotation90)) {

            // Rotation 90 reads each bitmap column from bottom to top, and the transposing copy
            // below completes the turn.
            for (int py = 0; py < width; py++) {
                int currentY = 0;
                for (int px = height - 1; px >= 0; px--) {

                    int pixel = bitmap.getPixel(py, px);
                    int point;
                    int red = (pixel >> 16) & 0xFF;
                    int green = (pixel >> 8) & 0xFF;
                    int blue = (pixel) & 0xFF;

                    if (pixel == Color.BLACK) { point = 1; } else { point = 0; }

                    if (magnitude && (pixel >>> 24) != 0 && (red < 100 || green < 100 || blue < 100)) {
                        point = 1;
                    }

                    pix[currentY][py] = point;
                    currentY++;
                }
            }

            rows = (int) (Double.parseDouble(widthP) * 10D);
            columns = (int) (Double.parseDouble(heightP) * 10D);

        }
        else if (type.equals(rotation180)) {

            // Rotation 180 reverses both directions: bitmap pixel x, y lands at row H - 1 - y,
            // column W - 1 - x.
            int inverseY = 0;
            for (int py = width - 1; py >= 0; py--) {
                int inverseX = 0;
                for (int px = height - 1; px >= 0; px--) {
                    int pixel = bitmap.getPixel(px, py);
                    int point;
                    int red = (pixel >> 16) & 0xFF;
                    int green = (pixel >> 8) & 0xFF;
                    int blue = (pixel) & 0xFF;

                    if (pixel == Color.BLACK) { point = 1; } else { point = 0; }

                    if (magnitude && (pixel >>> 24) != 0 && (red < 100 || green < 100 || blue < 100)) {
                        point = 1;
                    }
                    pix[inverseY][inverseX] = point;
                    inverseX++;
                }
                inverseY++;
            }

            rows = (int) (Double.parseDouble(heightP) * 10D);
            columns = (int) (Double.parseDouble(widthP) * 10D);

        }
        else if (!type.equals(rotation270)) {
            // Any other type yields no rows, so the record holds only FFFF.
            rows = 0;
            columns = 0;
        }
        else {

            int inverseY = 0;
            // Rotation 270 reverses the column order, and the transposing copy below completes the
            // turn.
            for (int px = width - 1; px >= 0; px--) {
                for (int py = 0; py < height; py++) {
                    int pixel = bitmap.getPixel(px, py);
                    int point;
                    int red = (pixel >> 16) & 0xFF;
                    int green = (pixel >> 8) & 0xFF;
                    int blue = (pixel) & 0xFF;

                    if (pixel == Color.BLACK) { point = 1; } else { point = 0; }

                    if (magnitude && (pixel >>> 24) != 0 && (red < 100 || green < 100 || blue < 100)) {
                        point = 1;
                    }
                    pix[py][inverseY] = point;
                }
                inverseY++;
            }

            rows = (int) (Double.parseDouble(widthP) * 10D);
            columns = (int) (Double.parseDouble(heightP) * 10D);

        }

        // Bytes per row round the columns up to whole bytes, then add one more when there are at
        // least two: 20 columns give 3, then 4.
        int ZSubBytes = (int) (columns / 8D);
        int remainder = (int) (columns % 8D);
        if (remainder > 0) { ZSubBytes++; }
        // The padded width adds the remainder, so 20 columns become 24 and 21 become 26.
        double paddedColumns = columns + remainder;
        if (ZSubBytes / 2 > 0) { ZSubBytes++; }

        String ZSubByte = Integer.toString(ZSubBytes);
        String termY = Double.toString(ZSubBytes * rows);
        int termX = (int) rows;

        // A new int array starts at 0, so the padding columns stay clear.
        int[][] pix2 = new int[termX][(int) paddedColumns];

        for (int px = 0; px < rows; px++) {

            // Division by 1 keeps the indexes one to one, with no scaling.
            int xSubSubR = (int) (px / 1D);

            for (int py = 0; py < paddedColumns; py++) {

                int ySubSubR = (int) (py / 1D);

                // The bound check keeps reads inside pix. For 90 and 270 the source indexes are
                // swapped, which transposes the grid.
                if (xSubSubR < width && ySubSubR < height) {
                    if (!type.equals(rotation0) && !type.equals(rotation180)) {
                        pix2[px][py] = pix[ySubSubR][xSubSubR];
                    } else {
                        pix2[px][py] = pix[xSubSubR][ySubSubR];
                    }
                }
            }
        }

        String ZSub = "";

        // Rows are written starting from the last one.
        for (int px = termX - 1; px >= 0; px--) {

            String Mxaf = "";

            // each group of four pixels becomes one hexadecimal digit
            for (int py = 0; py < paddedColumns; py = py + 4) {

                // Reads past the padded width are caught and count as 0: with 26 columns, the
                // group at 24 gets 0 for its last two bits.
                String Z4 = Integer.toString(pix2[px][py]);
                try {
                    Z4 = Z4 + Integer.toString(pix2[px][py + 1]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Z4 = Z4 + "0";
                }

                try {
                    Z4 = Z4 + Integer.toString(pix2[px][py + 2]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Z4 = Z4 + "0";
                }

                try {
                    Z4 = Z4 + Integer.toString(pix2[px][py + 3]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Z4 = Z4 + "0";
                }

                // The first pixel of a group is the highest bit, so 1, 0, 1, 1 gives B.
                if (Z4.equals("0000")) { Mxaf = Mxaf + "0"; }
                if (Z4.equals("0001")) { Mxaf = Mxaf + "1"; }
                if (Z4.equals("0010")) { Mxaf = Mxaf + "2"; }
                if (Z4.equals("0011")) { Mxaf = Mxaf + "3"; }
                if (Z4.equals("0100")) { Mxaf = Mxaf + "4"; }
                if (Z4.equals("0101")) { Mxaf = Mxaf + "5"; }
                if (Z4.equals("0110")) { Mxaf = Mxaf + "6"; }
                if (Z4.equals("0111")) { Mxaf = Mxaf + "7"; }
                if (Z4.equals("1000")) { Mxaf = Mxaf + "8"; }
                if (Z4.equals("1001")) { Mxaf = Mxaf + "9"; }
                if (Z4.equals("1010")) { Mxaf = Mxaf + "A"; }
                if (Z4.equals("1011")) { Mxaf = Mxaf + "B"; }
                if (Z4.equals("1100")) { Mxaf = Mxaf + "C"; }
                if (Z4.equals("1101")) { Mxaf = Mxaf + "D"; }
                if (Z4.equals("1110")) { Mxaf = Mxaf + "E"; }
                if (Z4.equals("1111")) { Mxaf = Mxaf + "F"; }

            }

            // An odd digit count gets a trailing 0 so the row is whole bytes: 7 digits become 8, a
            // length of 4 bytes.
            if (Mxaf.length() % 2 != 0) { Mxaf = Mxaf + "0"; }
            // The length is uppercase hexadecimal without padding: 4 bytes give 4 and 20 bytes
            // give 14.
            String Z = Integer.toHexString(Mxaf.length() / 2);
            // Each row record is 80, then the length, then the digits.
            ZSub = ZSub + "80" + Z.toUpperCase() + Mxaf + lineEnd;

        }

        ZSub = ZSub + "FFFF" + lineEnd;

        // x is in tenths, and y is measured back from the label width less heightP.
        String Z5 = formatDecimal(inputX);
        String Z6 = formatPosition(inputY, heightP);

        // The download record header carries the image name and is followed by the rows.
        String Z9 = "" + controlPrefix + "I" + "G" + "AF";
        Z9 = Z9 + ZColor + lineEnd;
        Z9 = Z9 + ZSub;

        // The placement record goes to graphicsBuffer and is written after all fields.
        graphicsBuffer = graphicsBuffer + "1Y11000" + Z6 + Z5 + ZColor + lineEnd;
        // Two delete records go to trailerBuffer and are written after the footer; the second
        // carries no name.
        trailerBuffer = trailerBuffer + controlPrefix + "x" + "G" + "G" + ZColor + lineEnd;
        trailerBuffer = trailerBuffer + controlPrefix + "z" + "G" + lineEnd;

        // Only the download record is returned.
        return Z9;

    }
}
