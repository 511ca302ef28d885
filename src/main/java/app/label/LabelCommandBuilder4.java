/*
 * Builds one printer command string for a label layout and leaves it in output. The constructor
 * loads the rotation, barcode-family and counter resource strings, reads the printer's scale
 * factor and calls buildLabel. buildLabel writes a block of setup commands, appends the fields
 * that each element encoder returns in a fixed order, and ends with a trailer that carries
 * deviceName. Each encoder multiplies label-unit values by scale, truncates them to whole dots and
 * replaces the shared element field with a new BarcodeSizeCalculator for each item. Images,
 * ellipses and text in Android fonts are drawn into bitmaps and sent through encodeBitmap.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.barcodes.CounterSource;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.database.DispenserDatabase;
import app.legacy.CommandAppender;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ArrowElement;
import app.model.ColorPalette;
import app.model.ImageElement;
import app.model.Itf14Element;
import app.model.LabelFormat;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.model.TextElement;
import app.printer.fonts.PrinterFonts;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.sample.CommandFinisher;

import talvorix.posters.R;

import appenders.AppendHelper;

import java.util.ArrayList;

import paint.PaintFactory;

import padding.ZeroPadder;

import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;
import app.listeners.ResourceStringMatcher3;

/**
 * All state is held in public fields that buildLabel and the public encoders read. The encoders
 * need scale and the resource strings that only the constructor sets, and only when it gets a
 * non-null document, so calling one on an instance built without a document fails on the null
 * strings. Each encoder returns only its own fields, starting from an empty result, and buildLabel
 * appends them to output.
 */
public class LabelCommandBuilder4 {
    /**
     * Replaced by a new BarcodeSizeCalculator for every visible item in every bar code loop. It
     * supplies textWidth, textHeight, barcodeWidth and barcodeHeight for the current item only, so
     * after a build it holds the sizes of the last item processed.
     */
    public BarcodeSizeCalculator element;
    /**
     * Starts empty, and buildLabel first copies its current value into the new setup builder. A
     * second buildLabel call on the same instance therefore writes a complete second job after the
     * first instead of replacing it.
     */
    public String output = "";
    /**
     * Supplies offsetX, offsetY, speed, peripheral and tearOff to buildLabel, and model to every
     * CounterSource. Its brand and model together select the PrinterConfig that sets scale.
     */
    public PrinterSettings job;
    public Document2 layout;
    /**
     * header is STX, ESC and 'A', and footer is ESC, 'Z', ETX and CRLF. Both are built from ASCII
     * control characters in the constructor. buildLabel wraps each setup command between them and
     * ends the setup with a lone header that opens the label body.
     */
    public String header;
    public String footer;
    public String escape;
    /**
     * Holds the same CRLF as lineEnd. Bar code, line and frame fields end with newline, while
     * printer-font text and the trailer end with lineEnd, so changing one of the two affects only
     * that group of fields.
     */
    public String newline;
    public Resources resources;
    public Context mContext;
    public String deviceName;
    /**
     * Dots per label unit, used in every position and size conversion. The default 8 remains only
     * when the document is null, because the PrinterConfig lookup is then skipped. Example: 12.5
     * units at scale 8 becomes (int) 100 dots, and 12.56 becomes (int) 100.48, which is also 100.
     */
    public double scale = 8;
    public String lineEnd;
    /**
     * These four localized strings are compared with equals against each element's rotation (or
     * height, for text lines). The match selects both the rotation code ('%0' to '%3') and the
     * formula used for the element's anchor.
     */
    public String rotation0;
    public String rotation90;
    public String rotation180;
    public String rotation270;
    /**
     * encodeLines compares a line's x field with this string. A match selects the horizontal
     * position formulas and the direction 'H', and any other value is drawn with the vertical
     * formulas and 'V'.
     */
    public String horizontalOrientation;
    /**
     * buildLabel compares these family strings with a bar code's strokeColor to choose the command
     * name. EAN-13 gives 'B3', EAN-8 'B4', either Code 39 family 'B1', and the three Code 128
     * families 'BG' with their own start code.
     */
    public String ean13Family;
    public String ean8Family;
    public String code39Family;
    public String code39ExtFamily;
    public String code128aFamily;
    public String code128bFamily;
    public String code128cFamily;
    /**
     * An element whose variableType (for text lines, its x field) equals this string takes its
     * data from a CounterSource, built from its source field, instead of from its stored content.
     */
    public String counterVariableType;
    /**
     * Serves as the visibility value: every element loop skips an element whose visible field
     * (zIndex for lines) differs from it. buildLabel also writes it into checkDigit for EAN-13 and
     * EAN-8 bar codes, which changes the layout's element.
     */
    public String showTextYes;

    /**
     * Stores the arguments first, because resources, job and deviceName are needed by everything
     * that follows. When the document is non-null it then loads the strings, resolves scale and
     * builds the job, so output is complete when the constructor returns.
     */
    public LabelCommandBuilder4(PrinterSettings printerSettings, Document2 document, String name, Context context) {
        job = printerSettings;
        layout = document;
        deviceName = name;
        mContext = context;
        resources = context.getResources();

        // With a null document none of the block runs: output stays empty, every string field
        // stays null, and scale keeps its default.
        if (document != null) {
            lineEnd = "\r\n";
            escape = Character.toString((char) 0x1B);
            newline = lineEnd;
            // Each setup command that buildLabel writes is framed as STX ESC 'A' … ESC 'Z' ETX
            // CRLF.
            header = ((char) 0x02)   + escape + "A";
            footer = escape + "Z" + ((char) 0x03) + lineEnd;

            // The resource values are fetched once here so that every loop can compare plain
            // strings. The loops still call getString per item for the charset, error-level, model
            // and showText values they test.
            rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);

            horizontalOrientation = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);

            ean13Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
            ean8Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
            code39Family = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
            code39ExtFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
            code128aFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
            code128bFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
            code128cFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);

            counterVariableType = resources.getString(R.string.LIST_Values_VariableTypeCounter);
            showTextYes = mContext.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);

            // dots per millimetre of the selected printer
            scale = Double.parseDouble(new PrinterConfig(mContext, job.brand, job.model).driver);

            // buildLabel must run after the lines above because it reads scale and every resource
            // string. scale is parsed from the driver string of the PrinterConfig for job.brand
            // and job.model. A non-numeric driver string makes Double.parseDouble throw
            // NumberFormatException, which ends construction before buildLabel runs.
            buildLabel();
        }
    }

    /**
     * Emits a B0 bar code field for every text item in the layout, and a human-readable $A/$= text
     * field under it when showText is GeneralYES. All positions are in label units and are
     * multiplied by scale only when formatted, so every value sent is a whole number of dots. The
     * returned string contains the fields of every visible item.
     */
    public final String encodeBarcodesTypeA() {
        String rotationCode = "%2";
        // result is the running command text. Each visible item's fields are appended to it by
        // building a new string from the previous result, so an empty layout or one with no
        // visible text items returns an empty string.
        String result = "";
        String posH = "0";
        String posV = "0";
        String textPosH = "0";
        for (int index = 0; index < layout.textItemCount(); index++) {
            TextItem item = layout.getTextItem(index);
            // An item whose visible flag differs from showTextYes is skipped, and later visible
            // items are still sent. The same rule holds in every element loop of this class.
            if (!item.visible.equals(showTextYes)) {
                continue;
            }
            // BarcodeSizeCalculator gets the text item in its generic slot. Its textWidth and
            // textHeight size the human-readable box, and its barcodeWidth and barcodeHeight shift
            // the rotated anchors below.
            element = new BarcodeSizeCalculator(item, mContext, null, null, null, job);
            // The narrow-bar width comes from item.fontSize with '00' placed in front of it. For
            // example, fontSize 3 gives '003' before StringTail.tailOf takes the -2 tail.
            String narrowWidth = StringTail.tailOf(new StringBuilder("00").append(item.fontSize).toString(), -2);
            // Bar height in dots comes from item.lineWidth: lineWidth 10 at scale 8 gives 80, so
            // '00080' is built before the -3 tail is taken.
            String height = StringTail.tailOf(new StringBuilder("000").append((int) (Double.parseDouble(item.lineWidth) * scale))
                    .toString(), -3);
            // The human-readable box is 1.5 times the calculator's text width and 2 times its text
            // height, in dots. Example: textWidth 2.5 at scale 8 gives (int) 30.0 = 30, while
            // textWidth 1.5 gives 18, which the check below raises to 24.
            String textWidth = Integer.toString((int) (Double.parseDouble(element.textWidth) * scale * 1.5));
            String textHeight = Integer.toString((int) (Double.parseDouble(element.textHeight) * scale * 2.0));
            // Both text sizes are raised to at least 24 dots. There is no upper limit here; only
            // the -3 tails taken further down bound what is sent.
            if (Double.parseDouble(textWidth) < 24.0) {
                textWidth = "24";
            }
            if (Double.parseDouble(textHeight) < 24.0) {
                textHeight = "24";
            }
            String paddedTextWidth = ZeroPadder.concat("000", textWidth);
            String paddedTextHeight = ZeroPadder.concat("000", textHeight);
            // At 0° the bars and their text share a horizontal start, derived from item.height
            // with labelWidth. The vertical start of the bars comes from item.posY with
            // labelHeight.
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                rotationCode = "%2";
            }
            // textPosV starts with the 0° placement, from element.barcodeHeight with labelHeight −
            // posY. Example: labelHeight 50 and posY 20 pass 30 as the second argument. The 90°,
            // 180° and 270° branches overwrite it.
            String textPosV = NumberDiff.subtract(element.barcodeHeight,
                    Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
            // At 90° posH comes from item.lineWidth. textPosH comes from lineWidth with labelWidth
            // − height − element.barcodeHeight, so the bar code's height separates the text start
            // from the bar start on the horizontal axis.
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberStrings.addToString(item.lineWidth, Double.parseDouble(LabelFormat.labelWidth)
                        - Double.parseDouble(item.height) - Double.parseDouble(element.barcodeHeight));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            // At 180° posH and textPosH use the same formula built on element.barcodeWidth, so
            // bars and text start at the same horizontal dot. posV uses item.lineWidth, and
            // textPosV uses item.posY alone.
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%0";
            }
            // At 270° element.barcodeWidth enters both vertical starts, while
            // element.barcodeHeight shifts only textPosH relative to posH.
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            // A negative bar position is raised to 0 before scaling, so an item that starts left
            // of or above the label edge is placed at the edge.
            if (Double.parseDouble(posH) < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            // Each position becomes a tagged dot count. For example, posV 12.5 at scale 8 gives
            // (int) 100, the string '0000100', and TextStyler.appendTail then combines its -4 tail
            // with a 'V' builder.
            StringBuilder posVBuilder = new StringBuilder("0000");
            double posVValue = Double.parseDouble(posV);
            posV = TextStyler.appendTail(posVBuilder.append((int) (scale * posVValue)).toString(), -4, new StringBuilder("V"));
            StringBuilder posHBuilder = new StringBuilder("0000");
            double posHValue = Double.parseDouble(posH);
            posH = TextStyler.appendTail(posHBuilder.append((int) (scale * posHValue)).toString(), -4, new StringBuilder("H"));
            StringBuilder textPosVBuilder = new StringBuilder("0000");
            double textPosVValue = Double.parseDouble(textPosV);
            String textPosVCommand = TextStyler.appendTail(textPosVBuilder.append((int) (scale * textPosVValue)).toString(),
                    -4, new StringBuilder("V"));
            textPosH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(textPosH) * scale))
                    .toString(), -4, new StringBuilder("H"));
            // The -3 tails of the padded text sizes become the height and width values of the $A
            // human-readable field.
            String textHeightDigits = StringTail.tailOf(paddedTextHeight, -3);
            String textWidthDigits = StringTail.tailOf(paddedTextWidth, -3);
            String counterCommand;
            String barcodeText;
            // A counter item gets its own counter command placed before the bar code, and its data
            // is the counter's current text passed through BarcodeEncoder with the item's family
            // and checkDigit. Any other item sends prefix, fillColor and suffix joined together
            // and no counter command.
            if (item.variableType.equals(counterVariableType)) {
                CounterSource counter = new CounterSource(item.variableSource, job.model, deviceName, mContext);
                // The result of buildFieldCode is framed by ESC and a newline, so it forms a
                // separate command line that is joined in after the position fields.
                counterCommand = escape + counter.buildFieldCode() + newline;
                barcodeText = new BarcodeEncoder(item.strokeColor, item.checkDigit, counter.currentText(), mContext, false)
                        .encode();
            } else {
                barcodeText = item.prefix + item.fillColor + item.suffix;
                counterCommand = "";
            }
            // The bar code field is built in this order: the previous result, ESC and
            // rotationCode, ESC and posH, ESC and posV, the counter command if any, then ESC 'B0'
            // with narrowWidth and height, a '0', the data and a newline.
            StringBuilder barcodeCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV), counterCommand));
            CommandAppender.appendAll(barcodeCommand, escape, "B0", narrowWidth, height);
            result = barcodeCommand.append("0").append(barcodeText).append(newline).toString();
            // The human-readable field repeats the rotation and counter commands, uses the text
            // position, and sends ESC '$A,' with height ',' width ',0', followed by ESC '$=' and
            // the same text that the bars encode.
            if (item.showText.equals(resources.getString(R.string.GeneralYES))) {
                StringBuilder textCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                        escape, rotationCode)).append(escape).append(textPosH), escape, textPosVCommand), counterCommand));
                CommandAppender.appendAll(textCommand, escape, "$A,", textHeightDigits, ",");
                StringBuilder textData = new StringBuilder(CommandFinisher.finish(textCommand, textWidthDigits, ",0"));
                AppendHelper.appendAll(textData, escape, "$=", barcodeText);
                result = textData.append(newline).toString();
            }
        }
        // Empty when the layout has no visible text item.
        return result;
    }

    /**
     * Emits one BX Data Matrix field, followed by its DC data command, for each visible item.
     * charsetCode and errorCode are declared outside the loop, so an item whose value matches no
     * resource string reuses the code chosen for the previous visible item, beginning with '01'
     * and '00'.
     */
    public final String encodeDatamatrix() {
        String rotationCode = "N";
        String charsetCode = "01";
        String result = "";
        String posH = "0";
        String posV = "0";
        String errorCode = "00";
        for (int index = 0; index < layout.dataMatrixCount(); index++) {
            DataMatrixItem item = layout.getDataMatrix(index);
            if (!item.visible.equals(showTextYes)) {
                continue;
            }
            // The item is passed in the Data Matrix slot of BarcodeSizeCalculator. Its
            // barcodeWidth and barcodeHeight shift the anchor for the 90°, 180° and 270°
            // rotations.
            element = new BarcodeSizeCalculator(item, mContext, null, null, item, job);
            // For 0° and 270°, posH comes from item.height with labelWidth. For 90° and 180°, it
            // comes from element.barcodeHeight or element.barcodeWidth with labelWidth − height,
            // so the symbol size moves the anchor.
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%2";
            }
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%0";
            }
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            if (Double.parseDouble(posH) < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            // Both positions are clamped at 0 above and then scaled the same way as in
            // encodeBarcodesTypeA, giving 'V' and 'H' tagged dot counts.
            posV = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posV) * scale)).toString(), -4,
                    new StringBuilder("V"));
            posH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posH) * scale)).toString(), -4,
                    new StringBuilder("H"));
            // Module size in dots, held to the range 3–12. Example at scale 8: moduleSize 0.5
            // gives 4, 0.25 gives 2, which becomes '03', and 2.0 gives 16, which becomes '12'.
            double moduleSize = Double.parseDouble(item.moduleSize);
            // previousCharset starts as the code sent for the previous item, and charsetCode is
            // set to '03'. The check for Charset3 below keeps '03' only for that value; every
            // other value first takes previousCharset.
            String previousCharset = charsetCode;
            String cellSize = Integer.toString((int) (moduleSize * scale));
            double cellValue = Double.parseDouble(cellSize);
            charsetCode = "03";
            if (cellValue < 3.0) {
                cellSize = "03";
            }
            double limitedCell = Double.parseDouble(cellSize);
            String errorCode12 = "12";
            if (limitedCell > 12.0) {
                cellSize = "12";
            }
            String cellDigits = StringTail.tailOf(ZeroPadder.concat("00", cellSize), -2);
            // Charset1 and Charset2 overwrite previousCharset, which becomes charsetCode for every
            // value other than Charset3. The later matches for 4, 5, 6, 7, 11, 12 and 14 then
            // overwrite charsetCode again. Example: Charset7 sends '08', and an unmatched value
            // after it sends '08' again.
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1))) {
                previousCharset = "01";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2))) {
                previousCharset = "02";
            }
            if (!item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3))) {
                charsetCode = previousCharset;
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4))) {
                charsetCode = "04";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5))) {
                charsetCode = "05";
            }
            // code06 starts as '06' but feeds the error-correction chain below; the Charset6 match
            // sets the literal '06' directly.
            boolean isCharset6 = item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6));
            String code06 = "06";
            if (isCharset6) {
                charsetCode = "06";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7))) {
                charsetCode = "08";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11))) {
                charsetCode = "11";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12))) {
                charsetCode = "12";
            }
            if (item.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14))) {
                charsetCode = "14";
            }
            // C0, C2 and C3 all give '00'. Each later stage then passes its value on: code06 stays
            // '06' only for C6, selectedError takes '08' for C8 and '09' to '11' for C9 to C11,
            // errorCode12 stays '12' only for C12, and C26 finally gives '14'. Example: C10 sends
            // '10', and an unmatched value keeps the previous errorCode through every stage.
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0))) {
                errorCode = "00";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2))) {
                errorCode = "00";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3))) {
                errorCode = "00";
            }
            if (!item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6))) {
                code06 = errorCode;
            }
            String selectedError = item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8))
                    ? "08" : code06;
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9))) {
                selectedError = "09";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10))) {
                selectedError = "10";
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11))) {
                selectedError = "11";
            }
            if (!item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12))) {
                errorCode12 = selectedError;
            }
            if (item.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26))) {
                errorCode = "14";
            } else {
                errorCode = errorCode12;
            }
            String counterCommand;
            String barcodeText;
            // Counter data is encoded by BarcodeEncoder with the item's strokeColor and
            // checkDigit, and the counter command goes before the symbol field.
            if (item.variableType.equals(counterVariableType)) {
                CounterSource counter = new CounterSource(item.variableSource, job.model, deviceName, mContext);
                counterCommand = escape + counter.buildFieldCode() + newline;
                barcodeText = new BarcodeEncoder(item.strokeColor, item.checkDigit, counter.currentText(), mContext, false)
                        .encode();
            } else {
                // Stored data is sent as fillColor alone; unlike text items, no prefix or suffix
                // is added.
                barcodeText = item.fillColor;
                counterCommand = "";
            }
            // The field is built in this order: the rotation and position fields, the counter
            // command, ESC 'BX' with the charset and error codes, the cell size twice, the fixed
            // digits '000000001', then ESC 'DC' and the data.
            StringBuilder barcodeCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV), counterCommand));
            CommandAppender.appendAll(barcodeCommand, escape, "BX", charsetCode, errorCode);
            StringBuilder dataCommand = new StringBuilder(barcodeCommand.append(cellDigits).append(cellDigits)
                    .append("000000001").toString());
            AppendHelper.appendAll(dataCommand, escape, "DC", barcodeText);
            result = dataCommand.append(newline).toString();
        }
        return result;
    }

    /**
     * Emits one BI field for each visible GS1-128 item, with a human-readable field when showText
     * is GeneralYES. The bars and the text both come from BarcodeEncoder2 over the item's palette,
     * and this loop has no counter branch.
     */
    public final String encodeBarcodesTypeC() {
        String posH = "01";
        String rotationCode = "%2";
        String textPosH = "1";
        String result = "";
        String posV = "01";
        for (int index = 0; index < layout.gs1128Count(); index++) {
            BarcodeGS1128 item = layout.getGs1128(index);
            if (!item.visible.equals(showTextYes)) {
                continue;
            }
            ColorPalette data = item.palette;
            // BarcodeEncoder2 receives the palette and the whole layout, and provides encodedData
            // for the bars and humanReadable for the text field.
            BarcodeEncoder2 encoder = new BarcodeEncoder2(data, mContext, layout);
            element = new BarcodeSizeCalculator(item, mContext, null, null, null, job);
            // moduleWidth is the last two characters of '00' + item.alignment. For example,
            // alignment '3' gives '03' and alignment '12' gives '12'.
            String paddedModule = new StringBuilder("00").append(item.alignment).toString();
            String moduleWidth = paddedModule.substring(paddedModule.length() - 2);
            String height = StringTail.tailOf(new StringBuilder("000").append((int) (Double.parseDouble(item.lineWidth) * scale))
                    .toString(), -3);
            String textWidth = Integer.toString((int) (Double.parseDouble(element.textWidth) * scale * 1.5));
            String textHeight = Integer.toString((int) (Double.parseDouble(element.textHeight) * scale * 2.0));
            if (Double.parseDouble(textWidth) < 24.0) {
                textWidth = "24";
            }
            if (Double.parseDouble(textHeight) < 24.0) {
                textHeight = "24";
            }
            String paddedTextWidth = ZeroPadder.concat("000", textWidth);
            String paddedTextHeight = ZeroPadder.concat("000", textHeight);
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                rotationCode = "%2";
            }
            String textPosV = NumberDiff.subtract(element.barcodeHeight,
                    Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberStrings.addToString(item.lineWidth, Double.parseDouble(LabelFormat.labelWidth)
                        - Double.parseDouble(item.height) - Double.parseDouble(element.barcodeHeight));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%0";
            }
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            if (Double.parseDouble(posH) < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            StringBuilder posVBuilder = new StringBuilder("0000");
            double posVValue = Double.parseDouble(posV);
            BaseElement baseElement = item;
            posV = TextStyler.appendTail(posVBuilder.append((int) (scale * posVValue)).toString(), -4, new StringBuilder("V"));
            StringBuilder posHBuilder = new StringBuilder("0000");
            double posHValue = Double.parseDouble(posH);
            posH = TextStyler.appendTail(posHBuilder.append((int) (scale * posHValue)).toString(), -4, new StringBuilder("H"));
            StringBuilder textPosVBuilder = new StringBuilder("0000");
            double textPosVValue = Double.parseDouble(textPosV);
            String textPosVCommand = TextStyler.appendTail(textPosVBuilder.append((int) (scale * textPosVValue)).toString(),
                    -4, new StringBuilder("V"));
            textPosH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(textPosH) * scale))
                    .toString(), -4, new StringBuilder("H"));
            String textHeightDigits = StringTail.tailOf(paddedTextHeight, -3);
            String textWidthDigits = StringTail.tailOf(paddedTextWidth, -3);
            // Pads the encoded data with 19 zeros and keeps zero-based characters 2 to 18, so the
            // field always has 17 characters. Example: a 10-character encodedData gives its
            // characters 2 to 9 followed by nine zeros, and an empty one gives 17 zeros.
            String encodedData = (encoder.encodedData + "0000000000000000000").substring(2, 19);
            String humanReadable = encoder.humanReadable;
            // No counter command is joined here. The field runs from the rotation through the
            // position to ESC 'BI' with moduleWidth and height, then a '0' and the 17 characters.
            StringBuilder barcodeCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV));
            CommandAppender.appendAll(barcodeCommand, escape, "BI", moduleWidth, height);
            result = barcodeCommand.append("0").append(encodedData).append(newline).toString();
            // showText is read through the BaseElement view of the same item. The text field
            // prints encoder.humanReadable, not the 17 characters sent to the bars.
            if (baseElement.showText.equals(resources.getString(R.string.GeneralYES))) {
                StringBuilder textCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                        escape, rotationCode)).append(escape).append(textPosH), escape, textPosVCommand));
                CommandAppender.appendAll(textCommand, escape, "$A,", textHeightDigits, ",");
                StringBuilder textData = new StringBuilder(CommandFinisher.finish(textCommand, textWidthDigits, ",0"));
                AppendHelper.appendAll(textData, escape, "$=", humanReadable);
                result = textData.append(newline).toString();
            }
        }
        return result;
    }

    /**
     * Emits one B5 field for each visible ITF-14 item, with a human-readable field when showText
     * is GeneralYES. For BarType2 and BarType3 it also adds two FW bearer bars that share one
     * thickness, length and direction.
     */
    public final String encodeBarcodesWithItf14() {
        String posH = "01";
        String result = "";
        // The bearer direction and the bearer positions are declared outside the loop, and they
        // are set only inside the bearer block further down.
        String bearerDirection = "H";
        String textPosH = "01";
        String textPosV = "01";
        String firstBearerH = "01";
        String firstBearerV = "01";
        String secondBearerH = "01";
        String secondBearerV = "01";
        String rotationCode = "?";
        String posV = "01";
        for (int index = 0; index < layout.itf14Count(); index++) {
            Itf14Element item = layout.getItf14(index);
            if (!item.visible.equals(showTextYes)) {
                continue;
            }
            element = new BarcodeSizeCalculator(item, mContext, null, null, null, job);
            // The narrow width and bar height are built from fontSize and lineWidth in the same
            // way as in encodeBarcodesTypeA.
            String narrowWidth = StringTail.tailOf(new StringBuilder("00").append(item.fontSize).toString(), -2);
            StringBuilder heightBuilder = new StringBuilder("000");
            double heightValue = Double.parseDouble(item.lineWidth);
            String height = StringTail.tailOf(heightBuilder.append((int) (scale * heightValue)).toString(), -3);
            String textWidth = Integer.toString((int) (Double.parseDouble(element.textWidth) * scale * 1.5));
            String textHeight = Integer.toString((int) (Double.parseDouble(element.textHeight) * scale * 2.0));
            if (Double.parseDouble(textWidth) < 24.0) {
                textWidth = "24";
            }
            if (Double.parseDouble(textHeight) < 24.0) {
                textHeight = "24";
            }
            String paddedTextWidth = ZeroPadder.concat("000", textWidth);
            String paddedTextHeight = ZeroPadder.concat("000", textHeight);
            // Unlike encodeBarcodesTypeA, the 0° branch sets textPosV itself, so every one of the
            // four rotations assigns all four position values.
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                textPosV = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%2";
            }
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                textPosH = NumberStrings.addToString(item.lineWidth, Double.parseDouble(LabelFormat.labelWidth)
                        - Double.parseDouble(item.height) - Double.parseDouble(element.barcodeHeight));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.lineWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%0";
            }
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                textPosH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                textPosV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            StringBuilder posVBuilder = new StringBuilder("0000");
            double posVValue = Double.parseDouble(posV);
            posV = TextStyler.appendTail(posVBuilder.append((int) (scale * posVValue)).toString(), -4, new StringBuilder("V"));
            StringBuilder posHBuilder = new StringBuilder("0000");
            double posHValue = Double.parseDouble(posH);
            posH = TextStyler.appendTail(posHBuilder.append((int) (scale * posHValue)).toString(), -4, new StringBuilder("H"));
            StringBuilder textPosVBuilder = new StringBuilder("0000");
            double textPosVValue = Double.parseDouble(textPosV);
            textPosV = TextStyler.appendTail(textPosVBuilder.append((int) (scale * textPosVValue)).toString(), -4,
                    new StringBuilder("V"));
            StringBuilder textPosHBuilder = new StringBuilder("0000");
            double textPosHValue = Double.parseDouble(textPosH);
            textPosH = TextStyler.appendTail(textPosHBuilder.append((int) (scale * textPosHValue)).toString(), -4,
                    new StringBuilder("H"));
            String textHeightDigits = StringTail.tailOf(paddedTextHeight, -3);
            String textWidthDigits = StringTail.tailOf(paddedTextWidth, -3);
            String counterCommand;
            String barcodeText;
            if (item.variableType.equals(counterVariableType)) {
                CounterSource counter = new CounterSource(item.variableSource, job.model, deviceName, mContext);
                counterCommand = escape + counter.buildFieldCode() + newline;
                barcodeText = new BarcodeEncoder(item.strokeColor, item.checkDigit, counter.currentText(), mContext, false)
                        .encode();
            } else {
                barcodeText = item.fillColor;
                counterCommand = "";
            }
            // The text is a second BarcodeEncoder pass over barcodeText, with GeneralYES as the
            // check-digit argument instead of item.checkDigit. The substring just below needs
            // barcodeText to have at least 13 characters; a shorter value throws
            // StringIndexOutOfBoundsException before any field of this item is added.
            String humanReadable = new BarcodeEncoder(item.strokeColor, resources.getString(R.string.GeneralYES), barcodeText,
                    mContext, false).encode();
            // ITF-14 carries 13 data digits, the check digit is added by the printer
            String barcodeData = barcodeText.substring(0, 13);
            // Only counter text is cut to 13 characters for display; for stored data the full
            // encoder output is printed.
            if (item.variableType.equals(counterVariableType)) {
                humanReadable = humanReadable.substring(0, 13);
            }
            StringBuilder barcodeCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV), counterCommand));
            // The B5 field carries the 13 characters directly, without the '0' that the B0 and BI
            // fields place before their data.
            CommandAppender.appendAll(barcodeCommand, escape, "B5", narrowWidth, height);
            result = barcodeCommand.append(barcodeData).append(newline).toString();
            if (item.showText.equals(resources.getString(R.string.GeneralYES))) {
                StringBuilder textCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                        escape, rotationCode)).append(escape).append(textPosH), escape, textPosV), counterCommand));
                CommandAppender.appendAll(textCommand, escape, "$A,", textHeightDigits, ",");
                StringBuilder textData = new StringBuilder(CommandFinisher.finish(textCommand, textWidthDigits, ",0"));
                AppendHelper.appendAll(textData, escape, "$=", humanReadable);
                result = textData.append(newline).toString();
            }
            // Only BarType2 and BarType3 get bearers. Any other bar type sends just the bars and
            // the optional text.
            if (item.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
                    || item.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
                // Thickness comes from bearerThickness and length from element.barcodeWidth, both
                // in dots. Example at scale 8: bearerThickness 0.5 gives 4, and barcodeWidth 40
                // gives 320.
                String bearerThickness = StringTail.tailOf(new StringBuilder("00")
                        .append((int) (Double.parseDouble(item.bearerThickness) * scale)).toString(), -2);
                // item.barWidth is used as an unscaled offset inside the position formulas below.
                // It is scaled only as part of the resulting position.
                String bearerOffset = item.barWidth;
                StringBuilder lengthBuilder = new StringBuilder("0000");
                double bearerLengthValue = Double.parseDouble(element.barcodeWidth);
                String bearerLength = StringTail.tailOf(lengthBuilder.append((int) (scale * bearerLengthValue)).toString(), -4);
                // At 0° and 180° the bearers run horizontally ('H') and share one horizontal start
                // at two vertical positions. At 90° and 270° they run vertically ('V') and share
                // one vertical start at two horizontal positions.
                if (item.rotation.equals(rotation0)) {
                    firstBearerH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    firstBearerV = NumberStrings.addToString(bearerOffset,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    secondBearerH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    secondBearerV = NumberDiff.subtract(item.lineWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    bearerDirection = "H";
                }
                // At 90° the first bearer starts from barWidth with labelWidth − height −
                // lineWidth, and the second from item.height alone. Both use the same vertical
                // start, built on element.barcodeWidth.
                if (item.rotation.equals(rotation90)) {
                    firstBearerH = NumberDiff.subtract(bearerOffset, Double.parseDouble(LabelFormat.labelWidth)
                            - Double.parseDouble(item.height) - Double.parseDouble(item.lineWidth));
                    firstBearerV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    secondBearerH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                    secondBearerV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    bearerDirection = "V";
                }
                if (item.rotation.equals(rotation180)) {
                    firstBearerH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    firstBearerV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                    secondBearerH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    secondBearerV = NumberDiff.subtract(bearerOffset, Double.parseDouble(LabelFormat.labelHeight)
                            - Double.parseDouble(item.posY) - Double.parseDouble(item.lineWidth));
                    bearerDirection = "H";
                }
                if (item.rotation.equals(rotation270)) {
                    firstBearerH = NumberStrings.addToString(bearerOffset,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    firstBearerV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    secondBearerH = NumberDiff.subtract(item.lineWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                    secondBearerV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                    bearerDirection = "V";
                }
                // All four bearer positions are scaled to tagged dot counts like the bar
                // positions, but a negative value is not raised to 0 here.
                firstBearerH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(firstBearerH) * scale))
                        .toString(), -4, new StringBuilder("H"));
                firstBearerV = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(firstBearerV) * scale))
                        .toString(), -4, new StringBuilder("V"));
                secondBearerH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(secondBearerH) * scale))
                        .toString(), -4, new StringBuilder("H"));
                secondBearerV = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(secondBearerV) * scale))
                        .toString(), -4, new StringBuilder("V"));
                // Each bearer is a separate field with rotation '%0', whatever the item's
                // rotation. It is written as ESC and the position, then ESC 'FW' with thickness
                // and direction, then the length, and the second bearer follows the first.
                StringBuilder firstBearer = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                        escape, "%0")).append(escape).append(firstBearerH), escape, firstBearerV));
                CommandAppender.appendAll(firstBearer, escape, "FW", bearerThickness, bearerDirection);
                StringBuilder secondBearer = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder(firstBearer.append(bearerLength)
                        .append(newline).toString()), escape, "%0")).append(escape).append(secondBearerH), escape, secondBearerV));
                CommandAppender.appendAll(secondBearer, escape, "FW", bearerThickness, bearerDirection);
                result = secondBearer.append(bearerLength).append(newline).toString();
            }
        }
        return result;
    }

    /**
     * Emits one BK PDF417 field per item. Counters are not supported here; item.fillColor is always
     * sent.
     */
    public final String encodePdf417() {
        // result collects the fields of all visible PDF417 items and is empty if none are visible.
        String result = "";
        // rotationCode starts as '0', not one of the '%' codes; every item whose rotation matches
        // one of the four strings replaces it.
        String rotationCode = "0";
        String posH = "1";
        String posV = "1";
        String errorCode = "1";
        for (int index = 0; index < layout.pdf417Count(); index++) {
            ShapeElement item = layout.getPdf417(index);
            if (!item.visible.equals(showTextYes)) {
                continue;
            }
            // The item is passed in the PDF417 slot of BarcodeSizeCalculator, which sizes the 90°,
            // 180° and 270° anchors.
            element = new BarcodeSizeCalculator(item, mContext, null, item, null, job);
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%2";
            }
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%0";
            }
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            if (Double.parseDouble(posH) < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            posV = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posV) * scale)).toString(), -4,
                    new StringBuilder("V"));
            posH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posH) * scale)).toString(), -4,
                    new StringBuilder("H"));
            // The column count comes from item.backgroundColor, truncated to an int and held to
            // 4–24. Example: '30.0' gives 30, which becomes '24', and '2' becomes '04'.
            String columns = Integer.toString((int) Double.parseDouble(item.backgroundColor));
            if (Double.parseDouble(columns) < 4.0) {
                columns = "04";
            }
            if (Double.parseDouble(columns) > 24.0) {
                columns = "24";
            }
            String columnDigits = StringTail.tailOf(ZeroPadder.concat("00", columns), -2);
            // textAlign selects the error-level code: level 0 gives '1', 2 gives '2', 6 gives '3',
            // 14 gives '4', 30 gives '5', 62 gives '6', and 126, 254 and 510 all give '7'. An
            // unmatched value keeps the previous item's code, starting from '1'.
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0))) {
                errorCode = "1";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2))) {
                errorCode = "2";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6))) {
                errorCode = "3";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14))) {
                errorCode = "4";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30))) {
                errorCode = "5";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62))) {
                errorCode = "6";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126))) {
                errorCode = "7";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254))) {
                errorCode = "7";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510))) {
                errorCode = "7";
            }
            // Data is always item.fillColor; there is no counter branch in this loop.
            String data = item.fillColor;
            // The data length is counted in Java chars and prefixed with '0000'. For example,
            // 'HELLO' gives '00005' before the -4 tail is taken.
            String dataLength = StringTail.tailOf(new StringBuilder("0000").append(data.length()).toString(), -4);
            StringBuilder barcodeCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV));
            // The field is written as ESC 'BK' with '02' and the column count, then errorCode,
            // '00', '00' and the length with no ESC between them, then the data itself.
            CommandAppender.appendAll(barcodeCommand, escape, "BK", "02", columnDigits);
            CommandAppender.appendAll(barcodeCommand, errorCode, "00", "00", dataLength);
            result = barcodeCommand.append(data).append(newline).toString();
        }
        return result;
    }

    /**
     * Emits one 2D3 QR field, followed by its DS data command, for each visible item. The charset,
     * error letter and model are kept between items, so an item whose value matches no resource
     * string reuses the previous item's setting. The first item then gets an empty charset, error
     * 'H' and model '1'.
     */
    public final String encodeQrCodes() {
        int index = 0;
        String rotationCode = "%2";
        String errorCode = "H";
        String result = "";
        String charsetCode = "";
        String posH = "1";
        String posV = "1";
        String previousModel = "1";
        while (index < layout.qrCodeCount()) {
            ImageElement item = layout.getQrCode(index);
            if (!item.visible.equals(showTextYes)) {
                index++;
                continue;
            }
            // The item is passed in the image slot of BarcodeSizeCalculator, whose sizes shift the
            // 90°, 180° and 270° anchors.
            element = new BarcodeSizeCalculator(item, mContext, item, null, null, job);
            if (item.rotation.equals(rotation0)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%2";
            }
            if (item.rotation.equals(rotation90)) {
                posH = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(item.posY, Double.parseDouble(LabelFormat.labelHeight));
                rotationCode = "%1";
            }
            if (item.rotation.equals(rotation180)) {
                posH = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(item.height));
                posV = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%0";
            }
            if (item.rotation.equals(rotation270)) {
                posH = NumberDiff.subtract(item.height, Double.parseDouble(LabelFormat.labelWidth));
                posV = NumberDiff.subtract(element.barcodeWidth,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(item.posY));
                rotationCode = "%3";
            }
            double posHValue = Double.parseDouble(posH);
            String model = "0";
            if (posHValue < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            StringBuilder posVBuilder = new StringBuilder("0000");
            double posVValue = Double.parseDouble(posV);
            posV = TextStyler.appendTail(posVBuilder.append((int) (scale * posVValue)).toString(), -4, new StringBuilder("V"));
            posH = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posH) * scale)).toString(), -4,
                    new StringBuilder("H"));
            // The cell size is shadowColor × 4, without the printer scale, held to 3–12. Example:
            // shadowColor 2 gives 8, 0.5 gives 2, which becomes '03', and 4 gives 16, which
            // becomes '12'.
            String cellSize = Integer.toString((int) (Double.parseDouble(item.shadowColor) * 4.0));
            if (Double.parseDouble(cellSize) < 3.0) {
                cellSize = "03";
            }
            if (Double.parseDouble(cellSize) > 12.0) {
                cellSize = "12";
            }
            String cellDigits = StringTail.tailOf(ZeroPadder.concat("00", cellSize), -2);
            // textAlign selects the charset: A gives '2', 8 gives '4', K gives '3' and N gives
            // '1'.
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetA))) {
                charsetCode = "2";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSet8))) {
                charsetCode = "4";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetK))) {
                charsetCode = "3";
            }
            if (item.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetN))) {
                charsetCode = "1";
            }
            // borderColor selects the error letter L, M, Q or H. Any other value keeps the letter
            // of the previous item, starting from 'H'.
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL))) {
                errorCode = "L";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM))) {
                errorCode = "M";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ))) {
                errorCode = "Q";
            }
            if (item.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH))) {
                errorCode = "H";
            }
            // Model1 sets previousModel to '1'. Every value other than Model2 then takes
            // previousModel as model, while Model2 leaves model at its per-item start value '0'.
            // previousModel later records the model sent, so an unmatched value repeats it.
            if (item.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1))) {
                previousModel = "1";
            }
            if (!item.fontName.equals(resources.getString(R.string.LIST_Values_QRModel2))) {
                model = previousModel;
            }
            String counterCommand;
            String barcodeText;
            if (item.variableType.equals(counterVariableType)) {
                CounterSource counter = new CounterSource(item.variableSource, job.model, deviceName, mContext);
                counterCommand = escape + counter.buildFieldCode() + newline;
                barcodeText = new BarcodeEncoder(item.strokeColor, item.checkDigit, counter.currentText(), mContext, false)
                        .encode();
            } else {
                barcodeText = item.fillColor;
                counterCommand = "";
            }
            StringBuilder barcodeCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result),
                    escape, rotationCode)).append(escape).append(posH), escape, posV), counterCommand));
            // The field is written as the rotation, position and counter commands, then ESC '2D3'
            // with model ',' error letter ',' cell size ',0,0', then ESC 'DS' with charset ',' and
            // the data.
            CommandAppender.appendAll(barcodeCommand, escape, "2D3", model, ",");
            StringBuilder dataCommand = new StringBuilder(barcodeCommand.append(errorCode).append(",").append(cellDigits)
                    .append(",0,0").toString());
            CommandAppender.appendAll(dataCommand, escape, "DS", charsetCode, ",");
            result = dataCommand.append(barcodeText).append(newline).toString();
            // index is advanced here, and before the continue for a hidden code above.
            index++;
            previousModel = model;
        }
        return result;
    }

    /**
     * Emits one FW rule for each visible line. On StrokeElement, zIndex is the visibility value, x
     * the orientation, y the length, rotation the thickness, and width and height feed the start
     * position.
     */
    public final String encodeLines() {
        String result = "";
        for (int index = 0; index < layout.getLineCount(); index++) {
            StrokeElement line = layout.getLine(index);
            if (!line.zIndex.equals(showTextYes)) {
                continue;
            }
            String posH;
            double base;
            String offset;
            // A horizontal line takes posH from line.y with labelWidth − width and posV from
            // line.height with labelHeight. Any other orientation takes posH from line.width with
            // labelWidth and posV from line.y with labelHeight − height.
            if (line.x.equals(horizontalOrientation)) {
                posH = NumberDiff.subtract(line.y,
                        Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(line.width));
                base = Double.parseDouble(LabelFormat.labelHeight);
                offset = line.height;
            } else {
                posH = NumberDiff.subtract(line.width, Double.parseDouble(LabelFormat.labelWidth));
                base = Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(line.height);
                offset = line.y;
            }
            String posV = NumberDiff.subtract(offset, base);
            if (Double.parseDouble(posH) < 0.0) {
                posH = "0";
            }
            if (Double.parseDouble(posV) < 0.0) {
                posV = "0";
            }
            // Worked example at scale 8: posV 12.5 gives 100 dots, line.y 30 gives a length of
            // 240, and line.rotation 0.5 gives a thickness of 4.
            String paddedV = new StringBuilder("0000").append((int) (Double.parseDouble(posV) * scale)).toString();
            // The direction is 'V' unless x equals horizontalOrientation, so every orientation
            // value that is not the horizontal one is drawn vertically.
            String direction = "V";
            String posVCommand = TextStyler.appendTail(paddedV, -4, new StringBuilder("V"));
            String posHCommand = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posH) * scale))
                    .toString(), -4, new StringBuilder("H"));
            String length = StringTail.tailOf(new StringBuilder("0000").append((int) (Double.parseDouble(line.y) * scale))
                    .toString(), -4);
            String thickness = StringTail.tailOf(new StringBuilder("00").append((int) (Double.parseDouble(line.rotation) * scale))
                    .toString(), -2);
            if (line.x.equals(horizontalOrientation)) {
                direction = "H";
            }
            // No rotation field comes before a line. The command is ESC with posH, ESC with posV,
            // ESC 'FW' with thickness and direction, then the length.
            StringBuilder lineCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result).append(escape)
                    .append(posHCommand), escape, posVCommand));
            CommandAppender.appendAll(lineCommand, escape, "FW", thickness, direction);
            result = lineCommand.append(length).append(newline).toString();
        }
        return result;
    }

    /**
     * Decodes each image, scales it to its box in dots and appends the graphic command that
     * encodeBitmap returns. Images have no visibility check, and an image that cannot be decoded
     * adds nothing.
     */
    public final String encodeBitmaps() {
        String result = "";
        for (int index = 0; index < layout.imageCount(); index++) {
            ImageItem image = layout.getImageItem(index);
            String path = image.path;
            Bitmap bitmap;
            // A path equal to the GeneralDefault string loads the bundled picture_default drawable
            // instead of reading a file.
            if (ResourceStringComparator.matches(mContext, R.string.GeneralDefault, path)) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_default);
            } else {
                // decodeFile returns null for a missing or unreadable file, and such an image is
                // skipped.
                bitmap = BitmapFactory.decodeFile(image.path);
            }
            if (bitmap == null) {
                continue;
            }
            // Target size in dots. The matrix scales each axis on its own, so the file's aspect
            // ratio is not kept. Example: a 20 × 10 box at scale 8 with a 320 × 160 source gives
            // factors 0.5 and 0.5 and a 160 × 80 bitmap.
            int targetWidth = (int) (Double.parseDouble(image.width) * scale);
            int targetHeight = (int) (Double.parseDouble(image.height) * scale);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    Matrices.createScaleMatrix((float) targetWidth / width, (float) targetHeight / height), false);
            // The source is released once a separate scaled copy has been made. From here on, only
            // scaledBitmap is used.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            // Images keep their own rotation string, and this is the only encodeBitmap call that
            // passes true for isFTP.
            result = result + encodeBitmap(scaledBitmap, image.left, image.top, image.rotation, true);
        }
        return result;
    }

    /**
     * Turns text lines into either rendered bitmaps (Android fonts) or printer font commands. A
     * null line stops processing of the remaining lines; one marked GeneralNO is skipped.
     */
    public final String encodeTextFields(ArrayList<? extends LabelElement> textLines) {
        // result is empty if every line is null, hidden by GeneralNO, or blank.
        String result = "";
        String posH = "0";
        String posV = "0";
        for (int index = 0; index < textLines.size(); index++) {
            LabelElement line = textLines.get(index);
            if (line == null) {
                break;
            }
            // A missing fontFamily is written back as GeneralYES. This changes the caller's
            // element, and the line is then printed.
            if (line.fontFamily == null) {
                line.fontFamily = resources.getString(R.string.GeneralYES);
            }
            if (line.fontFamily.equals(resources.getString(R.string.GeneralNO))) {
                continue;
            }
            // A counter line, whose x equals the counter type, has zIndex overwritten with a fixed
            // printer-font name. This changes the element and sends the line down the printer-font
            // branch, because that name sets androidFont to false.
            if (line.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))) {
                line.zIndex = "Zebra Font 0";
            }
            PrinterFonts fonts = new PrinterFonts();
            Context context = mContext;
            String fontName = line.zIndex;
            // bold begins as the result of the ResourceStringMatcher test on the font name, and
            // androidFont copies it unless the name is Android Serif, which sets italic, bold and
            // androidFont to true.
            boolean bold = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontName,
                    "Android Sans Serif");
            boolean italic = fontName.equals("Android Serif");
            boolean androidFont;
            if (italic) {
                bold = true;
                androidFont = true;
            } else {
                androidFont = bold;
            }
            // The checks below run in order, and each match overwrites the flags, so the last
            // matching name decides them. 'Monospace 821' is tested twice, and the second test
            // leaves italic false.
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
            if (fontName.equals("TEC Helvetica bold")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Helvetica bold prop.")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Times Roman Regular")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Times Roman Bold")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Times Roman Italic")) {
                androidFont = false;
                italic = true;
                bold = false;
            }
            if (fontName.equals("TEC Presentation Bold")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Letter Gothic")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Prestige Elite")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Prestige Elite Bold")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC Courier")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Courier Bold")) {
                androidFont = false;
                italic = false;
                bold = true;
            }
            if (fontName.equals("TEC OCR A")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC OCR B")) {
                androidFont = false;
                italic = false;
                bold = false;
            }
            if (fontName.equals("TEC Helvetica Italic")) {
                androidFont = false;
                italic = true;
                bold = false;
            }
            // tableFont is true only for the two 'Helvetica B.' names with proportional or fixed
            // spacing. Only those two take their command from PrinterFonts; every other printer
            // font sends 'RDB00'.
            boolean tableFont = fontName.equals("Sato Helvetica B.Prop. Spacing");
            if (tableFont) {
                androidFont = false;
                italic = true;
                bold = true;
            }
            if (fontName.equals("Sato Helvetica B.Fixed Spacing")) {
                androidFont = false;
                italic = true;
                bold = true;
                tableFont = true;
            }
            // The names from here on set tableFont to false explicitly, so they also clear a value
            // set by an earlier match.
            if (fontName.equals("Helvetica Roman")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Helvetica Bold")) {
                androidFont = false;
                italic = true;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Baskerville")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Brush Script")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Monospace 821")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Swiss Light")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Monospace 821")) {
                androidFont = false;
                italic = false;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Swiss 721 ")) {
                androidFont = false;
                italic = true;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Swiss 721 bold")) {
                androidFont = false;
                italic = false;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Godex True Type Font")) {
                androidFont = false;
                italic = true;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("0")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Argox internal font")) {
                androidFont = false;
                italic = false;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Argox reversed font")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Monospace 821 BT")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Monospace 821 Bold BT")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("OCR-A BT")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("OCR-B 10 Pitch BT")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Swiss 721 BT")) {
                androidFont = false;
                italic = true;
                bold = false;
                tableFont = false;
            }
            if (fontName.equals("Swiss 721 Bold BT")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Swiss 721 Bold Condensed BT")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 0")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 1")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 2")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 3")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 4")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 5")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 6")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 7")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 8")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (fontName.equals("Datamax Font 9")) {
                androidFont = false;
                italic = false;
                bold = true;
                tableFont = false;
            }
            if (androidFont) {
                // Android fonts are rendered into a bitmap and sent as graphics
                String text = line.width;
                // Trailing whitespace is stripped only to decide whether anything is drawn. The
                // untrimmed line.width is what gets measured and drawn.
                text = text.replaceAll("\\s+$", "");
                // A line that is empty or only whitespace draws nothing and adds no output.
                if (!text.equals("")) {
                    Paint paint = PaintFactory.create(-16777216);
                    // Text size in pixels is strokeColor × scale × 1.2. For example, strokeColor 3
                    // at scale 8 gives (int) 28.8 = 28.
                    paint.setTextSize((int) (Double.parseDouble(line.strokeColor) * scale * 1.2));
                    // The typeface is SANS_SERIF for any name other than the three Android names,
                    // which can happen when the ResourceStringMatcher test set androidFont.
                    Typeface typeface = Typeface.SANS_SERIF;
                    if (line.zIndex.equals("Android Serif")) {
                        typeface = Typeface.SERIF;
                    }
                    if (line.zIndex.equals("Android Sans Serif")) {
                        typeface = Typeface.SANS_SERIF;
                    }
                    if (line.zIndex.equals("Android Monospace")) {
                        typeface = Typeface.MONOSPACE;
                    }
                    // A style is applied only when the name set the matching flag. Android
                    // Monospace leaves bold and italic false, so its text is always plain; Android
                    // Serif sets both, so any of the three styles applies.
                    paint.setTypeface(typeface);
                    // Each matching check replaces the typeface, and the bold-italic style also
                    // requires the italic flag.
                    if (line.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && bold) {
                        paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                    }
                    if (line.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && italic) {
                        paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                    }
                    if (line.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && italic) {
                        paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                    }
                    Rect bounds = new Rect();
                    String lineText = line.width;
                    paint.getTextBounds(lineText, 0, lineText.length(), bounds);
                    // Target width in label units is fontSize for each character plus a third of
                    // fontSize for each gap between characters. Example: fontSize 2 with 'ABCD'
                    // gives 8 + 2/3 × 3 = 10.
                    float charCount = line.width.length();
                    float charsWidth = Float.parseFloat(line.fontSize) * charCount;
                    float gapCount = line.width.length() - 1;
                    float textWidth = Float.parseFloat(line.fontSize) / 3.0F * gapCount + charsWidth;
                    double textWidthValue = textWidth;
                    // scaleX stretches the measured glyph bounds, taken from the untrimmed text,
                    // to the target width in dots. Example: 10 units at scale 8 is 80 dots, so
                    // glyph bounds 64 pixels wide give a scaleX of 1.25.
                    float scaleX = (float) (scale * textWidthValue / bounds.width());
                    // Lines rotated 90° or 270° that are longer than five characters are stretched
                    // 6% more.
                    if ((line.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))
                            || line.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) && line.width.length() > 5) {
                        scaleX = (float) (scaleX * 1.06);
                    }
                    paint.setTextScaleX(scaleX);
                    // Padding widens the bitmap by a quarter of textWidth, or by half for a single
                    // character. Example: textWidth 10 gives padding 2, and one character of
                    // fontSize 2 gives textWidth 2 and padding 1.
                    int padding = (int) (textWidth / 4.0F);
                    if (line.width.length() == 1) {
                        padding = (int) (textWidth / 2.0F);
                    }
                    // The bitmap is (textWidth + padding) × scale pixels wide and (strokeColor +
                    // 1.1 × strokeColor) × scale pixels high. Example: textWidth 10, padding 2 and
                    // strokeColor 3 at scale 8 give 96 × 50 pixels, since 6.3 × 8 = 50.4.
                    double descent = Double.parseDouble(line.strokeColor) * 1.1;
                    Bitmap bitmap = Bitmap.createBitmap((int) (Double.parseDouble(Float.toString(textWidth + padding)) * scale),
                            (int) ((Double.parseDouble(line.strokeColor) + descent) * scale), Bitmap.Config.ARGB_8888);
                    String left;
                    String top;
                    // The bitmap's top-left corner, in label units, depends on rotation. At 0° top
                    // is opacity − strokeColor − descent/2.8; for example, opacity 20 and
                    // strokeColor 3 give 20 − 3 − 3.3/2.8 ≈ 15.82. A rotation that matches none of
                    // the four places the bitmap at 0, 0.
                    if (line.height.equals(rotation0)) {
                        left = line.rotation;
                        top = Double.toString(Double.parseDouble(line.opacity) - Double.parseDouble(line.strokeColor) - descent / 2.8);
                    } else {
                        left = "0";
                        top = "0";
                    }
                    if (line.height.equals(rotation90)) {
                        left = NumberStrings.addToString(line.rotation, descent);
                        top = line.opacity;
                    }
                    if (line.height.equals(rotation180)) {
                        // The 180° and 270° branches subtract textWidth + padding, the bitmap's
                        // width in label units, from rotation or from opacity.
                        left = Double.toString(Double.parseDouble(line.rotation) - textWidthValue - padding);
                        top = NumberStrings.addToString(line.opacity, descent);
                    }
                    if (line.height.equals(rotation270)) {
                        double leftValue = Double.parseDouble(line.rotation);
                        left = NumberDiff.subtract(line.strokeColor, leftValue);
                        top = Double.toString(Double.parseDouble(line.opacity) - textWidthValue - padding);
                    }
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(bitmap);
                    // The baseline is strokeColor × scale pixels down, for example 24 pixels for
                    // strokeColor 3 at scale 8, which leaves the descent area below it. Drawing
                    // starts 1 pixel from the left edge.
                    canvas.drawText(line.width, 1.0F, (int) ((Double.parseDouble(line.strokeColor) + 0.0) * scale), paint);
                    // line.height carries the rotation string into encodeBitmap as its method
                    // argument, and isFTP is false for text bitmaps.
                    result = result + encodeBitmap(bitmap, left, top, line.height, false);
                }
            } else {
                // Printer-font character size in dots is 1.5 × fontSize × scale wide and 1.5 ×
                // strokeColor × scale high. For example, fontSize 2 and strokeColor 3 at scale 8
                // give 24 and 36.
                String charWidth = Integer.toString((int) (Double.parseDouble(line.fontSize) * 1.5 * scale));
                String charHeight = Integer.toString((int) (Double.parseDouble(line.strokeColor) * 1.5 * scale));
                boolean isRotation0 = line.height.equals(rotation0);
                // 0° gives '%2', 90° gives '%1' and 270° gives '%3'. 180° keeps '%0' because its
                // branch skips the else, and any other value also ends as '%0'.
                String rotationCode = "%0";
                String rotationCandidate;
                if (isRotation0) {
                    // Worked example at 0°: labelHeight 50, opacity 10 and strokeColor 3 give posV
                    // 3.6 + 40 = 43.6, which becomes 'V348' at scale 8.
                    posH = NumberDiff.subtract(line.rotation, Double.parseDouble(LabelFormat.labelWidth));
                    double topOffset = Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(line.opacity);
                    // At 0° the anchor is moved down by 1.2 × fontHeight, so line.posY stays the
                    // top of the text rather than its baseline.
                    posV = Double.toString(Double.parseDouble(line.strokeColor) * 1.2 + topOffset);
                    rotationCandidate = "%2";
                } else {
                    rotationCandidate = "%0";
                }
                if (line.height.equals(rotation90)) {
                    posH = NumberDiff.subtract(line.strokeColor,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(line.rotation));
                    posV = NumberDiff.subtract(line.opacity, Double.parseDouble(LabelFormat.labelHeight));
                    rotationCandidate = "%1";
                }
                if (line.height.equals(rotation180)) {
                    posH = NumberDiff.subtract(line.rotation, Double.parseDouble(LabelFormat.labelWidth));
                    posV = Double.toString(Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(line.opacity)
                            - Double.parseDouble(line.strokeColor) * 1.2);
                } else {
                    rotationCode = rotationCandidate;
                }
                if (line.height.equals(rotation270)) {
                    posH = NumberStrings.addToString(line.strokeColor,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(line.rotation));
                    posV = NumberDiff.subtract(line.opacity, Double.parseDouble(LabelFormat.labelHeight));
                    rotationCode = "%3";
                }
                // These positions are written as 'V' or 'H' followed by the plain dot count, with
                // no zero padding and no tail, unlike the bar code fields.
                posV = new StringBuilder("V").append((int) (Double.parseDouble(posV) * scale)).toString();
                posH = new StringBuilder("H").append((int) (Double.parseDouble(posH) * scale)).toString();
                // PrinterFonts is consulted only for the two table fonts and gets the zIndex name.
                String fontCommand = !tableFont ? "RDB00" : fonts.getFontCommand(line.zIndex);
                line.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic));
                String text;
                // A counter line prints the counter's current text, and line.y is passed as the
                // counter's source.
                if (line.x.equals(counterVariableType)) {
                    CounterSource counter = new CounterSource(line.y, job.model, deviceName, mContext);
                    counter.buildFieldCode();
                    text = counter.currentText() + newline;
                } else {
                    text = line.width + newline;
                }
                // Only the last three characters of each padded size are sent as the width and
                // height values.
                String paddedHeight = ZeroPadder.concat("000", charHeight);
                String heightDigits = paddedHeight.substring(paddedHeight.length() - 3);
                String paddedWidth = ZeroPadder.concat("000", charWidth);
                String widthDigits = paddedWidth.substring(paddedWidth.length() - 3);
                // trim removes the appended newline together with any leading or trailing spaces,
                // so the field carries the bare text and lineEnd is added after it. A text that is
                // blank after trimming adds no field.
                String trimmed = text.trim();
                if (!trimmed.equals("") && !trimmed.equals(" ")) {
                    StringBuilder textCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder().append(result)
                            .append(escape).append(rotationCode).append(escape).append(posH), escape, posV));
                    // The field is written as ESC rotation, ESC posH, ESC posV, then ESC with the
                    // font command ',' width ',' height ',' and the text, followed by lineEnd.
                    CommandAppender.appendAll(textCommand, escape, fontCommand, ",", widthDigits);
                    CommandAppender.appendAll(textCommand, ",", heightDigits, ",", trimmed);
                    result = textCommand.append(lineEnd).toString();
                }
            }
        }
        return result;
    }

    /**
     * Converts leftPosition and topPosition with NumberDiff.subtract against labelWidth and
     * labelHeight, then has BitmapPrinterEncoder turn the bitmap into a graphic command at those
     * positions. method carries the caller's rotation string, isFTP is passed through unchanged,
     * and scale is handed over for the conversion.
     */
    public final String encodeBitmap(Bitmap bitmap, String leftPosition, String topPosition, String method, boolean isFTP) {
        String posH = NumberDiff.subtract(leftPosition, Double.parseDouble(LabelFormat.labelWidth));
        String posV = NumberDiff.subtract(topPosition, Double.parseDouble(LabelFormat.labelHeight));
        return new BitmapPrinterEncoder(mContext, "STP", mContext.getString(R.string.GeneralOne),
                mContext.getString(R.string.GeneralZero), scale, true).convert(bitmap, posH, posV, method, isFTP);
    }

    /**
     * Builds the whole job into output: the setup commands, one opening header, then the fields of
     * each element kind in a fixed order, then the trailer. It depends on scale and the resource
     * strings set by the constructor, and it appends to whatever output already holds.
     */
    public final void buildLabel() {
        StringBuilder setupBuilder = new StringBuilder().append(output);
        // Offsets in dots with '0000' placed in front. For example, offsetX 1.5 at scale 8 gives
        // '000012'; a negative offset keeps its minus sign after the zeros, as in '0000-8'.
        String offsetH = "0000" + (int) (Double.parseDouble(job.offsetX) * scale);
        String offsetV = new StringBuilder("0000").append((int) (Double.parseDouble(job.offsetY) * scale)).toString();
        String offsetHDigits = StringTail.tailOf(offsetH, -4);
        String offsetVDigits = StringTail.tailOf(offsetV, -4);
        StringBuilder heightBuilder = new StringBuilder("0000");
        // Label height and width in dots. For example, a 50 × 100 label at scale 8 gives 400 and
        // 800, and the A1 command sends the height before the width.
        String paddedHeight = heightBuilder.append((int) (Double.parseDouble(LabelFormat.labelHeight) * scale)).toString();
        StringBuilder widthBuilder = new StringBuilder("0000");
        String paddedWidth = widthBuilder.append((int) (Double.parseDouble(LabelFormat.labelWidth) * scale)).toString();
        String heightDigits = StringTail.tailOf(paddedHeight, -4);
        String widthDigits = StringTail.tailOf(paddedWidth, -4);
        // job.speed is sent as the value of the CS command.
        String characterSet = job.speed;
        boolean isLabelType2 = layout.format.labelType.equals(mContext.getString(R.string.LIST_Values_LabelTypeValue2));
        String printMode = "1";
        // sensorType is '1' for label types Value2, Value3, Value4, Value5 and Value6, and '2' for
        // any other type, including Value1.
        String sensorType = !isLabelType2
                && !layout.format.labelType.equals(mContext.getString(R.string.LIST_Values_LabelTypeValue4))
                && !layout.format.labelType.equals(mContext.getString(R.string.LIST_Values_LabelTypeValue6)) ? "2" : "1";
        if (layout.format.labelType.equals(mContext.getString(R.string.LIST_Values_LabelTypeValue3))
                || layout.format.labelType.equals(mContext.getString(R.string.LIST_Values_LabelTypeValue5))) {
            sensorType = "1";
        }
        // A named peripheral gives printMode '8' if DispenserDatabase knows it and '0' if not.
        // With no peripheral or the default one, printMode is '1' when tearOff is above 0 and '0'
        // otherwise. Example: tearOff '0' gives '0', and '2.5' keeps '1'.
        String peripheral = job.peripheral;
        if (!peripheral.equals(mContext.getString(R.string.LIST_Values_PrinterPeripheralNone))
                && !peripheral.equals(mContext.getString(R.string.GeneralDefault))) {
            if (new DispenserDatabase(mContext).getDispenserByName(peripheral) != null) {
                printMode = "8";
            } else {
                printMode = "0";
            }
        } else if (!(Double.parseDouble(job.tearOff) > 0.0)) {
            printMode = "0";
        }
        // Each setup command gets its own header and footer, in the order AR, CS, IG, PM, A1 and
        // A3. A3 carries 'H', the horizontal offset, 'V' and the vertical offset.
        StringBuilder charsetCommand = new StringBuilder(new StringBuilder().append(header).append(escape)
                .append("AR").append(footer).toString());
        charsetCommand.append(header);
        AppendHelper.appendAll(charsetCommand, escape, "CS", characterSet);
        StringBuilder sensorCommand = new StringBuilder(charsetCommand.append(footer).toString());
        sensorCommand.append(header);
        AppendHelper.appendAll(sensorCommand, escape, "IG", sensorType);
        StringBuilder printModeCommand = new StringBuilder(sensorCommand.append(footer).toString());
        printModeCommand.append(header);
        AppendHelper.appendAll(printModeCommand, escape, "PM", printMode);
        StringBuilder sizeCommand = new StringBuilder(printModeCommand.append(footer).toString());
        sizeCommand.append(header);
        CommandAppender.appendAll(sizeCommand, escape, "A1", heightDigits, widthDigits);
        StringBuilder offsetCommand = new StringBuilder(sizeCommand.append(footer).toString());
        offsetCommand.append(header);
        CommandAppender.appendAll(offsetCommand, escape, "A3H", offsetHDigits, "V");
        // A final header is added with no footer after it; it opens the label body, which the
        // footer in the trailer closes.
        output = setupBuilder.append(new StringBuilder(offsetCommand.append(offsetVDigits).append(footer).toString()).append(header)
                .toString()).toString();
        // Generic bar codes are encoded inline here. Their fields are collected in barcodes and
        // added to output once, after the loop.
        if (layout.barcodeCount() > 0) {
            StringBuilder barcodesBuilder = new StringBuilder().append(output);
            String posH = "01";
            String textPosH = "01";
            String rotationCode = "?";
            String barcodes = "";
            String posV = "01";
            for (int index = 0; index < layout.barcodeCount(); index++) {
                BaseElement barcode = layout.getBarcode(index);
                if (!barcode.visible.equals(showTextYes)) {
                    continue;
                }
                String family = barcode.strokeColor;
                Context context = mContext;
                int dataLength;
                int moduleStyle;
                int truncate;
                // The family decides three settings: truncate cuts the data to dataLength
                // characters, and moduleStyle selects the module-width form, which also carries
                // the start code. EAN-13 gives 12 characters, EAN-8 gives 7 and ITF-14 gives 13,
                // and Code 128 and GS1-128 set moduleStyle. The else resets all three, so a family
                // that matches no check gets no cut and no start code.
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyEAN13, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    truncate = 1;
                    moduleStyle = 1;
                    dataLength = 12;
                } else {
                    truncate = 0;
                    moduleStyle = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyEAN8, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    truncate = 1;
                    moduleStyle = 1;
                    dataLength = 7;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyITF14, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    truncate = 1;
                    moduleStyle = 0;
                    dataLength = 13;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                    moduleStyle = 0;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39Extended, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
                    moduleStyle = 0;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCodabar, family)) {
                    moduleStyle = 0;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128A, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                    moduleStyle = 1;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128B, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                    moduleStyle = 1;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128C, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
                    moduleStyle = 1;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyGS1128, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    moduleStyle = 1;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyQR, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    moduleStyle = 0;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyDatamatrix, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    moduleStyle = 0;
                    truncate = 0;
                    dataLength = 1;
                }
                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyPDF417, family)) {
                    context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
                    dataLength = 1;
                    truncate = 0;
                    moduleStyle = 0;
                }
                // The calculator's text sizes set the human-readable box, and its bar sizes shift
                // the rotated anchors, as in the separate encoders.
                element = new BarcodeSizeCalculator(barcode, mContext, null, null, null, job);
                // The command is 'B1' for Code 39 and Code 39 Extended, 'B3' for EAN-13, 'B4' for
                // EAN-8, 'BG' for Code 128 A, B and C, and 'B0' for every other family.
                String baseCommand = !barcode.strokeColor.equals(code39Family) && !barcode.strokeColor.equals(code39ExtFamily)
                        ? "B0" : "B1";
                if (barcode.strokeColor.equals(ean13Family)) {
                    barcode.checkDigit = showTextYes;
                    baseCommand = "B3";
                }
                if (barcode.strokeColor.equals(ean8Family)) {
                    barcode.checkDigit = showTextYes;
                    baseCommand = "B4";
                }
                boolean isCode128A = barcode.strokeColor.equals(code128aFamily);
                String barcodeCommandName = "BG";
                // startCode is set for the three Code 128 families. It is sent only when
                // moduleStyle is non-zero, which holds for all three of them.
                String startCode;
                if (isCode128A) {
                    startCode = ">G";
                    baseCommand = "BG";
                } else {
                    startCode = "";
                }
                if (barcode.strokeColor.equals(code128bFamily)) {
                    startCode = ">H";
                    baseCommand = "BG";
                }
                if (barcode.strokeColor.equals(code128cFamily)) {
                    startCode = ">I";
                } else {
                    barcodeCommandName = baseCommand;
                }
                // moduleWidth and narrowWidth are built the same way from fontSize, so both forms
                // send the same width value.
                String moduleWidth = StringTail.tailOf(new StringBuilder("00").append(barcode.fontSize).toString(), -2);
                String narrowWidth = StringTail.tailOf(new StringBuilder("00").append(barcode.fontSize).toString(), -2);
                StringBuilder barHeightBuilder = new StringBuilder("000");
                double heightValue = Double.parseDouble(barcode.lineWidth);
                String height = StringTail.tailOf(barHeightBuilder.append((int) (scale * heightValue)).toString(), -3);
                String textWidth = Integer.toString((int) (Double.parseDouble(element.textWidth) * scale * 1.5));
                String textHeight = Integer.toString((int) (Double.parseDouble(element.textHeight) * scale * 2.0));
                if (Double.parseDouble(textWidth) < 24.0) {
                    textWidth = "24";
                }
                if (Double.parseDouble(textHeight) < 24.0) {
                    textHeight = "24";
                }
                String paddedTextWidth = ZeroPadder.concat("000", textWidth);
                String paddedTextHeight = ZeroPadder.concat("000", textHeight);
                // Positions use the same four rotation formulas as encodeBarcodesTypeA, but here a
                // negative position is not raised to 0 before scaling.
                if (barcode.rotation.equals(rotation0)) {
                    posH = NumberDiff.subtract(barcode.height, Double.parseDouble(LabelFormat.labelWidth));
                    posV = NumberDiff.subtract(barcode.posY, Double.parseDouble(LabelFormat.labelHeight));
                    textPosH = NumberDiff.subtract(barcode.height, Double.parseDouble(LabelFormat.labelWidth));
                    rotationCode = "%2";
                }
                String textPosV = NumberDiff.subtract(element.barcodeHeight,
                        Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(barcode.posY));
                if (barcode.rotation.equals(rotation90)) {
                    posH = NumberDiff.subtract(barcode.lineWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(barcode.height));
                    posV = NumberDiff.subtract(barcode.posY, Double.parseDouble(LabelFormat.labelHeight));
                    textPosH = NumberStrings.addToString(barcode.lineWidth, Double.parseDouble(LabelFormat.labelWidth)
                            - Double.parseDouble(barcode.height) - Double.parseDouble(element.barcodeHeight));
                    textPosV = NumberDiff.subtract(barcode.posY, Double.parseDouble(LabelFormat.labelHeight));
                    rotationCode = "%1";
                }
                if (barcode.rotation.equals(rotation180)) {
                    posH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(barcode.height));
                    posV = NumberDiff.subtract(barcode.lineWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(barcode.posY));
                    textPosH = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(barcode.height));
                    textPosV = NumberDiff.subtract(barcode.posY, Double.parseDouble(LabelFormat.labelHeight));
                    rotationCode = "%0";
                }
                if (barcode.rotation.equals(rotation270)) {
                    posH = NumberDiff.subtract(barcode.height, Double.parseDouble(LabelFormat.labelWidth));
                    posV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(barcode.posY));
                    textPosH = NumberDiff.subtract(element.barcodeHeight,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(barcode.height));
                    textPosV = NumberDiff.subtract(element.barcodeWidth,
                            Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(barcode.posY));
                    rotationCode = "%3";
                }
                StringBuilder posVBuilder = new StringBuilder("0000");
                double posVValue = Double.parseDouble(posV);
                posV = TextStyler.appendTail(posVBuilder.append((int) (scale * posVValue)).toString(), -4, new StringBuilder("V"));
                StringBuilder posHBuilder = new StringBuilder("0000");
                double posHValue = Double.parseDouble(posH);
                posH = TextStyler.appendTail(posHBuilder.append((int) (scale * posHValue)).toString(), -4, new StringBuilder("H"));
                StringBuilder textPosVBuilder = new StringBuilder("0000");
                double textPosVValue = Double.parseDouble(textPosV);
                String textPosVCommand = TextStyler.appendTail(textPosVBuilder.append((int) (scale * textPosVValue))
                        .toString(), -4, new StringBuilder("V"));
                StringBuilder textPosHBuilder = new StringBuilder("0000");
                double textPosHValue = Double.parseDouble(textPosH);
                textPosH = TextStyler.appendTail(textPosHBuilder.append((int) (scale * textPosHValue)).toString(), -4,
                        new StringBuilder("H"));
                String textHeightDigits = StringTail.tailOf(paddedTextHeight, -3);
                String textWidthDigits = StringTail.tailOf(paddedTextWidth, -3);
                String counterCommand;
                String barcodeData;
                String humanReadable;
                // For a counter, the bars and the text both use the encoder's output for the
                // counter's current text, and encode is called twice. Otherwise the bars get the
                // raw fillColor and only the text goes through BarcodeEncoder.
                if (barcode.variableType.equals(counterVariableType)) {
                    CounterSource counter = new CounterSource(barcode.variableSource, job.model, deviceName, mContext);
                    counterCommand = escape + counter.buildFieldCode() + newline;
                    BarcodeEncoder encoder = new BarcodeEncoder(barcode.strokeColor, barcode.checkDigit, counter.currentText(),
                            mContext, false);
                    barcodeData = encoder.encode();
                    humanReadable = encoder.encode();
                } else {
                    String content = barcode.fillColor;
                    humanReadable = new BarcodeEncoder(barcode.strokeColor, barcode.checkDigit, content, mContext, false)
                            .encode();
                    barcodeData = content;
                    counterCommand = "";
                }
                // substring(0, dataLength) needs at least that many characters in both strings,
                // for example 12 for EAN-13. A shorter value throws
                // StringIndexOutOfBoundsException and ends the build.
                if (truncate != 0) {
                    barcodeData = barcodeData.substring(0, dataLength);
                    humanReadable = humanReadable.substring(0, dataLength);
                }
                String positionCommand = ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(barcodes),
                        escape, rotationCode)).append(escape).append(posH), escape, posV), counterCommand);
                StringBuilder barcodeCommand;
                // The two branches differ only in which width is passed and in the startCode that
                // follows the height.
                if (moduleStyle != 0) {
                    barcodeCommand = new StringBuilder().append(positionCommand);
                    CommandAppender.appendAll(barcodeCommand, escape, barcodeCommandName, moduleWidth, height);
                    barcodeCommand.append(startCode);
                } else {
                    barcodeCommand = new StringBuilder().append(positionCommand);
                    CommandAppender.appendAll(barcodeCommand, escape, barcodeCommandName, narrowWidth, height);
                }
                barcodes = barcodeCommand.append(barcodeData).append(newline).toString();
                if (barcode.showText.equals(resources.getString(R.string.GeneralYES))) {
                    StringBuilder textCommand = new StringBuilder(ZeroPadder.concat(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(barcodes),
                            escape, rotationCode)).append(escape).append(textPosH), escape, textPosVCommand), counterCommand));
                    CommandAppender.appendAll(textCommand, escape, "$A,", textHeightDigits, ",");
                    StringBuilder textData = new StringBuilder(CommandFinisher.finish(textCommand, textWidthDigits, ",0"));
                    AppendHelper.appendAll(textData, escape, "$=", humanReadable);
                    barcodes = textData.append(newline).toString();
                }
            }
            // Hidden bar codes add nothing, so output gains nothing when no bar code is visible.
            output = barcodesBuilder.append(barcodes).toString();
        }
        // The remaining kinds follow in this order, each only when its count is above zero:
        // ITF-14, GS1-128, PDF417, QR, Data Matrix, text-item bar codes, frames, text blocks,
        // lines, ellipses, texts and images. Each kind's fields are written after those of the
        // kinds before it.
        if (layout.itf14Count() > 0) {
            output = output + encodeBarcodesWithItf14();
        }
        if (layout.gs1128Count() > 0) {
            output = output + encodeBarcodesTypeC();
        }
        if (layout.pdf417Count() > 0) {
            output = output + encodePdf417();
        }
        if (layout.qrCodeCount() > 0) {
            output = output + encodeQrCodes();
        }
        if (layout.dataMatrixCount() > 0) {
            output = output + encodeDatamatrix();
        }
        if (layout.textItemCount() > 0) {
            output = output + encodeBarcodesTypeA();
        }
        if (layout.frameCount() > 0) {
            StringBuilder framesBuilder = new StringBuilder().append(output);
            String frames = "";
            // Each visible frame becomes one FW box. It is written as position fields with
            // rotation '%0', ESC 'FW' with the same thickness twice, then 'V' and the height and
            // 'H' and the width in dots.
            for (int index = 0; index < layout.frameCount(); index++) {
                ArrowElement frame = layout.getFrame(index);
                if (!frame.visible.equals(showTextYes)) {
                    continue;
                }
                String posH;
                double base;
                String offset;
                // At 0° posH uses frame.width and posV uses frame.height; at any other rotation
                // the two are exchanged, and the box dimensions are swapped below to match.
                // Example: a 40 × 20 frame at scale 8 sends height 160 and width 320 at 0°, and
                // 320 and 160 otherwise.
                if (frame.rotation.equals(rotation0)) {
                    posH = NumberDiff.subtract(frame.width,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(frame.left));
                    base = Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(frame.top);
                    offset = frame.height;
                } else {
                    posH = NumberDiff.subtract(frame.height,
                            Double.parseDouble(LabelFormat.labelWidth) - Double.parseDouble(frame.left));
                    base = Double.parseDouble(LabelFormat.labelHeight) - Double.parseDouble(frame.top);
                    offset = frame.width;
                }
                String posV = NumberDiff.subtract(offset, base);
                String posVCommand = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posV) * scale))
                        .toString(), -4, new StringBuilder("V"));
                String posHCommand = TextStyler.appendTail(new StringBuilder("0000").append((int) (Double.parseDouble(posH) * scale))
                        .toString(), -4, new StringBuilder("H"));
                String heightDigitsFrame = StringTail.tailOf(new StringBuilder("0000").append((int) (Double.parseDouble(frame.height) * scale))
                        .toString(), -4);
                String widthDigitsFrame = StringTail.tailOf(new StringBuilder("0000").append((int) (Double.parseDouble(frame.width) * scale))
                        .toString(), -4);
                // Thickness in dots comes from frame.opacity; for example, 0.5 at scale 8 gives 4.
                String thickness = StringTail.tailOf(new StringBuilder("00").append((int) (Double.parseDouble(frame.opacity) * scale))
                        .toString(), -2);
                if (!frame.rotation.equals(rotation0)) {
                    String swapped = widthDigitsFrame;
                    widthDigitsFrame = heightDigitsFrame;
                    heightDigitsFrame = swapped;
                }
                StringBuilder frameCommand = new StringBuilder(CommandFinisher.finish(new StringBuilder(CommandFinisher.finish(new StringBuilder().append(frames),
                        escape, "%0")).append(escape).append(posHCommand), escape, posVCommand));
                CommandAppender.appendAll(frameCommand, escape, "FW", thickness, thickness);
                CommandAppender.appendAll(frameCommand, "V", heightDigitsFrame, "H", widthDigitsFrame);
                frames = frameCommand.append(newline).toString();
            }
            output = framesBuilder.append(frames).toString();
        }
        if (layout.textBlockCount() > 0) {
            StringBuilder textBuilder = new StringBuilder().append(output);
            // The text begins with the GeneralEmpty string, and the encoded lines of each block
            // are added after it in block order.
            String text = mContext.getString(R.string.GeneralEmpty);
            for (int index = 0; index < layout.textBlockCount(); index++) {
                // TextLayout supplies the block's lines through getLines, and encodeTextFields
                // stops at the first null entry in that list.
                androidx.navigation.TextLayout block = new androidx.navigation.TextLayout(mContext, layout.getTextBlock(index));
                text = new StringBuilder().append(text).append(encodeTextFields(block.getLines())).toString();
            }
            output = textBuilder.append(text).toString();
        }
        if (layout.getLineCount() > 0) {
            output = output + encodeLines();
        }
        if (layout.ellipseCount() > 0) {
            StringBuilder ellipsesBuilder = new StringBuilder().append(output);
            String ellipses = "";
            for (int index = 0; index < layout.ellipseCount(); index++) {
                // Ellipses are drawn as outlines into a bitmap the size of the ellipse in dots.
                // The stroke width is zIndex × scale with a minimum of 1 pixel; for example,
                // zIndex 0.5 at scale 8 gives 4.
                double strokeWidth = Double.parseDouble(layout.getEllipse(index).zIndex) * scale;
                int bitmapWidth = (int) (Double.parseDouble(layout.getEllipse(index).width) * scale);
                int bitmapHeight = (int) (Double.parseDouble(layout.getEllipse(index).height) * scale);
                Paint paint = new Paint();
                paint.setColor(-16777216);
                paint.setStyle(Paint.Style.STROKE);
                if (strokeWidth < 1.0) {
                    strokeWidth = 1.0;
                }
                paint.setStrokeWidth((float) strokeWidth);
                // Bitmap dimensions are swapped for every rotation except 0°. The result is
                // always placed with rotation0.
                if (!layout.getEllipse(index).rotation.equals(resources.getString(R.string.LIST_Values_TextRotation0))) {
                    int swapped = bitmapHeight;
                    bitmapHeight = bitmapWidth;
                    bitmapWidth = swapped;
                }
                Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                // keep the whole stroke inside the bitmap
                int inset = (int) (strokeWidth / 2.0);
                float insetStart = inset + 0;
                // Example: a 4-pixel stroke gives an inset of 2, so a 160 × 80 bitmap gets the
                // oval inside (2, 2, 158, 78).
                RectF bounds = new RectF(insetStart, insetStart, bitmapWidth - inset, bitmapHeight - inset);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                canvas.drawOval(bounds, paint);
                // isFTP is false here, as it is for text bitmaps.
                ellipses = ellipses + encodeBitmap(bitmap, layout.getEllipse(index).left, layout.getEllipse(index).top,
                        rotation0, false);
            }
            output = ellipsesBuilder.append(ellipses).toString();
        }
        // Free text elements from layout.texts go through the same encodeTextFields path as the
        // text blocks.
        if (layout.getTextCount() > 0) {
            output = output + encodeTextFields(layout.texts);
        }
        if (layout.imageCount() > 0) {
            output = output + encodeBitmaps();
        }
        // The trailer is the GeneralEmpty string, ESC, the GeneralQ string, deviceName and CRLF,
        // followed by the footer that closes the body opened at the end of the setup block.
        output = output
                + new StringBuilder(new StringBuilder().append(mContext.getString(R.string.GeneralEmpty))
                .append(escape).append(mContext.getString(R.string.GeneralQ)).append(deviceName).append(lineEnd).toString())
                .append(footer).toString();
    }
}
