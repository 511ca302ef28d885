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
import android.widget.Toast;

import app.barcodes.CounterSource;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.canvas.ScaledNumbers;
import app.database.CuttersDatabase;
import app.legacy.CommandAppender;
import app.logging.ErrorReporter;
import app.model.BarcodeEncoder2;
import app.model.StrokeElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.LineElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelFormat;
import app.model.ArrowElement;
import app.model.ShapeElement;
import app.model.LabelElement;
import app.model.TextItem;
import app.printer.fonts.PrinterFonts;
import app.pelsavo.CutterConfig;
import app.pelsavo.PrinterSettings;

import formats.TripleAppender;

import talvorix.posters.R;

import strings.CommandBuilder;
import paint.PaintFactory;

import java.util.ArrayList;

import padding.ZeroPadder;
import pairs.PairBuilder;
import separators.DataSeparator;
import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;

public class LabelCommandBuilder2 {
    public Document2 labelData;
    public Context context;
    public PrinterSettings printerSettings;
    public String deviceName;
    public Resources resources;
    public BarcodeSizeCalculator sizeCalculator;
    public ErrorReporter logger;
    public String output = "";
    public double dotScale = 10.0;
    public boolean ignoreFonts = false;
    public final String fieldSeparator = Character.toString((char) 02);
    public final String recordSeparator = Character.toString((char) 0x01);
    public boolean isHoneywell = false;
    public String imageCommands = "";
    public String graphicCommands = "";

    public String counterLabel;
    public String horizontalLabel;
    public String rotation270Label;
    public String rotation180Label;
    public String rotation90Label;
    public String rotation0Label;
    public String yesLabel;
    public String code39ExtLabel;
    public String code39Label;
    public String ean13Label;
    public String code128ALabel;
    public String code128BLabel;
    public String code128CLabel;
    public String ean8Label;
    public String lineEnd;

    static {
        Character.toString('\u0002');
    }

    public LabelCommandBuilder2(PrinterSettings settings, Document2 data, String serial, Context appContext, boolean ignoreFonts) {
        printerSettings = settings; labelData = data; deviceName = serial; context = appContext;
        this.ignoreFonts = ignoreFonts;
        logger = new ErrorReporter(appContext);
        if (settings.brand.equals("Honeywell")) {
            isHoneywell = true;
            dotScale = 5.1;
        }
        resources = context.getResources();
        if (data != null) {
            lineEnd = "\r\n";
            rotation0Label = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90Label = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180Label = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270Label = resources.getString(R.string.LIST_Values_TextRotation270);
            horizontalLabel = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
            ean13Label = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
            ean8Label = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
            code39Label = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
            code39ExtLabel = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
            code128ALabel = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
            code128BLabel = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
            code128CLabel = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
            counterLabel = resources.getString(R.string.LIST_Values_VariableTypeCounter);
            yesLabel = context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);
            buildLabel();
        }
    }

    public final String buildTextCommands() {
        String builtText = ""; String orientation = "N";
        for (int i = 0; i < this.labelData.getCodabarCount(); i++) {
            TextItem textItem = this.labelData.getCodabar(i); String prefix = textItem.prefix;
            String suffix = textItem.suffix;
            sizeCalculator = new BarcodeSizeCalculator(textItem, context, null, null, null, printerSettings);
            if (textItem.rotation.equals(this.rotation0Label)) orientation = "1";
            if (textItem.rotation.equals(this.rotation90Label)) orientation = "2";
            if (textItem.rotation.equals(this.rotation180Label)) orientation = "3";
            if (textItem.rotation.equals(this.rotation270Label)) orientation = "4";
            BarcodeEncoder encoder = new BarcodeEncoder(textItem.strokeColor, textItem.checkDigit, textItem.fillColor, context, false);
            String fontName = textItem.fontSize;
            String encoded = new StringBuilder().append(prefix).append(encoder.encode()).append(suffix).toString();
            String fontWidth = textItem.fontFamily;
            if (fontWidth.equals("1")) fontWidth = "2";
            String multiplier = "1";
            fontName = Integer.toString(Integer.parseInt(fontName) * Integer.parseInt(multiplier));
            fontWidth = Integer.toString(Integer.parseInt(fontWidth) * Integer.parseInt(multiplier));

            // Multipliers above 9 are sent as letters (10 = 'A'):
            if (Integer.parseInt(fontName) > 9) fontName = Character.toString((char) (Integer.parseInt(fontName) + 0x37));
            if (Integer.parseInt(fontWidth) > 9) fontWidth = Character.toString((char) (Integer.parseInt(fontWidth) + 0x37));

            String barcodeType;
            double textOffset;
            if (!textItem.showText.equals(this.yesLabel)) {
                barcodeType = "I".toLowerCase();
                textOffset = 0.0;
            } else {
                barcodeType = "I";
                textOffset = 3.0;
            }
            BarcodeSizeCalculator textSize = new BarcodeSizeCalculator(textItem, context, null, null, null, printerSettings);
            String printWidth = textItem.lineWidth;
            String printHeight = textItem.height;
            String printY = textItem.posY;
            double param2;

            if (textItem.rotation.equals(this.rotation0Label)) {
                param2 = textOffset + Double.parseDouble(textItem.lineWidth);
            } else if (textItem.rotation.equals(this.rotation90Label)) {
                if (!isHoneywell) {
                    param2 = 0.0;
                } else {
                    // Honeywell printers get multipliers one step smaller when rotated
                    int numericWidthAdjusted = Integer.parseInt(fontWidth);
                    int numericFontAdjusted = Integer.parseInt(fontName);
                    if (numericWidthAdjusted > 1) numericWidthAdjusted = numericWidthAdjusted - 1;
                    if (numericFontAdjusted > 1) numericFontAdjusted = numericFontAdjusted - 1;
                    fontWidth = Integer.toString(numericWidthAdjusted); fontName = Integer.toString(numericFontAdjusted);
                    printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                    param2 = 0.0;
                }
            } else if (textItem.rotation.equals(this.rotation180Label)) {
                printHeight = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(textItem.height));
                param2 = -textOffset;
            } else {
                if (isHoneywell) {
                    int rotation270 = Integer.parseInt(fontWidth);
                    int rotation270font = Integer.parseInt(fontName);
                    if (rotation270 > 1) rotation270 -= 1;
                    if (rotation270font > 1) rotation270font -= 1;
                    fontWidth = Integer.toString(rotation270);
                    fontName = Integer.toString(rotation270font);
                    printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                }
                printHeight = Double.toString(Double.parseDouble(textItem.lineWidth) + Double.parseDouble(textItem.height) + textOffset);
                printY = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(textItem.posY));
                param2 = 0.0;
            }
            String positionY = Double.toString(param2);
            String positionX = formatXPosition(printHeight);
            String controlCode = formatYPosition(printY, positionY);
            String fontSize = formatPaddedDots(printWidth, 3);
            if (textItem.variableType.equals(this.counterLabel)) {
                CounterSource counter = new CounterSource(textItem.variableSource, this.printerSettings.model, this.deviceName, context);
                builtText = new StringBuilder().append(builtText).append(counter.getStartText()).toString();
            }
            StringBuilder builder = CommandBuilder.build(builtText, orientation, barcodeType, fontName, fontWidth);
            CommandAppender.appendFields(builder, fontSize, controlCode, positionX, encoded);
            builtText = builder.append(lineEnd).toString();
        } // for labelData.text
        return builtText;
    }

    public final String buildBarcodeCommands() {
        String builtText = ""; String barcodeOrientation = "N";
        String errorCode = "0";
        for (int i = 0; i < this.labelData.getDataMatrixCount(); i++) {
            DataMatrixItem datamatrixItem = this.labelData.getDataMatrix(i);
            if (!datamatrixItem.visible.equals(this.yesLabel)) {
                continue;
            }
            sizeCalculator = new BarcodeSizeCalculator(datamatrixItem, context, null, null, datamatrixItem, printerSettings);
            if (datamatrixItem.rotation.equals(this.rotation0Label)) barcodeOrientation = "1";
            if (datamatrixItem.rotation.equals(this.rotation90Label)) barcodeOrientation = "2";
            if (datamatrixItem.rotation.equals(this.rotation180Label)) barcodeOrientation = "3";
            if (datamatrixItem.rotation.equals(this.rotation270Label)) barcodeOrientation = "4";
            double bcBottom = 0.0;
            String bcWidth = datamatrixItem.fillColor; String bcHeight = datamatrixItem.height; String bcX = datamatrixItem.posY;
            if (datamatrixItem.rotation.equals(this.rotation0Label)) {
                bcBottom = Double.parseDouble(sizeCalculator.resultText);
            } else if (!datamatrixItem.rotation.equals(this.rotation90Label)) {
                if (datamatrixItem.rotation.equals(this.rotation180Label)) {
                    bcHeight = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(datamatrixItem.height));
                } else {
                    bcHeight = NumberStrings.addToString(datamatrixItem.lineWidth, Double.parseDouble(datamatrixItem.height));
                    bcX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(datamatrixItem.posY));
                }
            }
            String bcBottomStr = Double.toString(bcBottom);
            String bcHeightStr = formatXPosition(bcHeight);
            String bcXStr = formatYPosition(bcX, bcBottomStr);
            // Honeywell printers use a smaller module width for upright codes and a smaller height for rotated ones
            double widthFactor = 4.2105263157894735;
            double heightFactor = 8.0;
            if (isHoneywell) {
                if (!datamatrixItem.rotation.equals(this.rotation0Label) && !datamatrixItem.rotation.equals(this.rotation180Label)) {
                    widthFactor = 8.0;
                    heightFactor = 4.2105263157894735;
                }
            } else {
                widthFactor = 8.0;
            }
            String moduleWidth = Integer.toString((int) (Double.parseDouble(datamatrixItem.moduleSize) * widthFactor));
            if (Integer.parseInt(moduleWidth) > 9) moduleWidth = Character.toString((char) (Integer.parseInt(moduleWidth) + 0x37));
            String moduleHeight = Integer.toString((int) (heightFactor * Double.parseDouble(datamatrixItem.moduleSize)));
            if (Integer.parseInt(moduleHeight) > 9) moduleHeight = Character.toString((char) (Integer.parseInt(moduleHeight) + 0x37));
            if (datamatrixItem.variableType.equals(this.counterLabel)) {
                bcWidth = new CounterSource(datamatrixItem.variableSource, this.printerSettings.model, this.deviceName, context).getStartText();
            }
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0))) errorCode = "0";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2))) errorCode = "50";
            String eccLevel = errorCode;
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3))) eccLevel = "50";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6))) eccLevel = "80";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8))) eccLevel = "100";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9))) eccLevel = "100";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10))) eccLevel = "100";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11))) eccLevel = "140";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12))) eccLevel = "140";
            if (datamatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26))) eccLevel = "140";
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12));
            datamatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14));
            errorCode = StringTail.tailOf("000" + eccLevel, -3);
            StringBuilder builder = CommandBuilder.build(builtText, barcodeOrientation, "W1c", moduleWidth, moduleHeight);
            CommandAppender.appendFields(builder, "000", bcXStr, bcHeightStr, "2000000000");
            builtText = builder.append(bcWidth).append(lineEnd).toString();
        } // for labelData.datamatrix count
        return builtText;
    }

    public final String buildPdf417Commands() {
        String builtText = ""; String barcodeOrientation = "0"; String errorLevel = "1";
        for (int i = 0; i < this.labelData.getPdf417Count(); i++) {
            ShapeElement pdf417Item = this.labelData.getPdf417(i);
            if (!pdf417Item.visible.equals(this.yesLabel)) {
                continue;
            }
            sizeCalculator = new BarcodeSizeCalculator(pdf417Item, context, null, pdf417Item, null, printerSettings);
            if (pdf417Item.rotation.equals(this.rotation0Label)) barcodeOrientation = "1";
            if (pdf417Item.rotation.equals(this.rotation90Label)) barcodeOrientation = "2";
            if (pdf417Item.rotation.equals(this.rotation180Label)) barcodeOrientation = "3";
            if (pdf417Item.rotation.equals(this.rotation270Label)) barcodeOrientation = "4";
            String encoded = pdf417Item.fillColor; String bcHeight = pdf417Item.height; String bcX = pdf417Item.posY;
            double bcBottom;
            if (pdf417Item.rotation.equals(this.rotation0Label)) {
                bcBottom = Double.parseDouble(sizeCalculator.resultText);
            } else {
                if (!pdf417Item.rotation.equals(this.rotation90Label)) {
                    if (pdf417Item.rotation.equals(this.rotation180Label)) {
                        bcHeight = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(pdf417Item.height));
                    } else {
                        bcHeight = NumberStrings.addToString(pdf417Item.lineWidth, Double.parseDouble(pdf417Item.height));
                        bcX = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(pdf417Item.posY));
                    }
                }
                bcBottom = 0.0;
            }
            String bcBottomStr = Double.toString(bcBottom);
            String bcHeightStr = formatXPosition(bcHeight);
            String bcXStr = formatYPosition(bcX, bcBottomStr);
            if (pdf417Item.variableType.equals(this.counterLabel)) {
                CounterSource counter = new CounterSource(pdf417Item.variableSource, this.printerSettings.model, this.deviceName, context);
                encoded = counter.getStartText();
            }
            String styleCode;
            if (pdf417Item.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard))) styleCode = "F";
            else styleCode = "T";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0))) errorLevel = "0";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2))) errorLevel = "1";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6))) errorLevel = "2";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14))) errorLevel = "3";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30))) errorLevel = "4";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62))) errorLevel = "5";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126))) errorLevel = "6";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254))) errorLevel = "7";
            if (pdf417Item.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510))) errorLevel = "8";
            String pdf417Rows = "00" + pdf417Item.borderColor;
            pdf417Rows = pdf417Rows.substring(pdf417Rows.length() - 2);
            String pdf417Cols = "00" + pdf417Item.backgroundColor;
            pdf417Cols = pdf417Cols.substring(pdf417Cols.length() - 2);
            StringBuilder builder = new StringBuilder();
            builder.append(builtText);
            builder.append(barcodeOrientation);
            builder.append("z");
            builder.append("00000");
            CommandAppender.appendFields(builder, bcXStr, bcHeightStr, styleCode, errorLevel);
            CommandAppender.appendFields(builder, "00", pdf417Rows, pdf417Cols, encoded);
            builtText = builder.append(lineEnd).toString();
        } // for labelData.pdf417 count
        return builtText;
    }

    public final String buildQrCommands() {
        String builtText = ""; String qrErrorLevel = "H";
        for (int i = 0; i < this.labelData.getQrCount(); i++) {
            ImageElement qrItem = this.labelData.getQr(i);
            if (!qrItem.visible.equals(this.yesLabel)) {
                continue;
            }
            sizeCalculator = new BarcodeSizeCalculator(qrItem, context, qrItem, null, null, printerSettings);
            qrItem.rotation.equals(this.rotation0Label);
            String qrMode = "2";
            String barcodeOrientation = qrItem.rotation.equals(this.rotation90Label) ? "2" : "1";
            if (qrItem.rotation.equals(this.rotation180Label)) barcodeOrientation = "3";
            if (qrItem.rotation.equals(this.rotation270Label)) barcodeOrientation = "4";
            String bcWidth = qrItem.fillColor;
            if (qrItem.variableType.equals(this.counterLabel)) {
                CounterSource counter = new CounterSource(qrItem.variableSource, this.printerSettings.model, this.deviceName, context);
                bcWidth = counter.getStartText();
            }
            String controlCode = qrItem.height; String xOffset = qrItem.posY;
            double bcBottom;
            if (qrItem.rotation.equals(this.rotation0Label)) {
                bcBottom = Double.parseDouble(sizeCalculator.resultText);
            } else {
                if (!qrItem.rotation.equals(this.rotation90Label)) {
                    if (qrItem.rotation.equals(this.rotation180Label)) {
                        controlCode = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(qrItem.height));
                    } else {
                        controlCode = NumberStrings.addToString(qrItem.lineWidth, Double.parseDouble(qrItem.height));
                        xOffset = NumberStrings.addToString(sizeCalculator.sizeValue, Double.parseDouble(qrItem.posY));
                    }
                }
                bcBottom = 0.0;
            }
            String bcBottomStr = Double.toString(bcBottom);
            String bcHeightStr = formatXPosition(controlCode);
            String bcXStr = formatYPosition(xOffset, bcBottomStr);
            double shadowWidth = 4.0;
            double shadowHalf;
            if (isHoneywell) {
                if (!qrItem.rotation.equals(this.rotation0Label) && !qrItem.rotation.equals(this.rotation180Label)) {
                    shadowHalf = 2.1052631578947367;
                } else {
                    shadowWidth = 2.1052631578947367;
                    shadowHalf = 4.0;
                }
            } else {
                shadowHalf = 4.0;
            }
            String shadowWidthStr = Integer.toString((int) (Double.parseDouble(qrItem.shadowColor) * shadowWidth));
            if (Integer.parseInt(shadowWidthStr) > 9) shadowWidthStr = Character.toString((char) (Integer.parseInt(shadowWidthStr) + 0x37));
            String shadowHeightStr = Integer.toString((int) (Double.parseDouble(qrItem.shadowColor) * shadowHalf));
            if (Integer.parseInt(shadowHeightStr) > 9) shadowHeightStr = Character.toString((char) (Integer.parseInt(shadowHeightStr) + 0x37));

            if (qrItem.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1))) qrMode = "1";

            if (qrItem.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH))) qrErrorLevel = "H";
            if (qrItem.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL))) qrErrorLevel = "L";
            if (qrItem.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ))) qrErrorLevel = "Q";
            if (qrItem.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM))) qrErrorLevel = "M";

            String qrSize = qrItem.mask;
            if (qrSize.equals(resources.getString(R.string.LIST_Values_QRMaskAuto))) qrSize = "7";
            StringBuilder builder = CommandBuilder.build( builtText, barcodeOrientation, "W1D", shadowWidthStr, shadowHeightStr);
            CommandAppender.appendFields(builder, "000", bcXStr, bcHeightStr, qrMode);
            CommandAppender.appendFields(builder, qrErrorLevel, qrSize, "AA", bcWidth);
            builtText = builder.append("\r\r").append(lineEnd).toString();
        } // for labelData.qr count
        return builtText;
    }

    public final String buildCode128Commands() {
        String controlCode = "?"; String barcodeOrientation = "?"; String builtText = "";
        String differentWidth = "2";
        for (int i = 0; i < this.labelData.getBaseCount(); i++) {
            BaseElement base = this.labelData.getBase(i);
            if (!base.visible.equals(this.yesLabel)) {
                continue;
            }
            if (base.rotation.equals(this.rotation0Label)) barcodeOrientation = "1";
            if (base.rotation.equals(this.rotation90Label)) barcodeOrientation = "2";
            if (base.rotation.equals(this.rotation180Label)) barcodeOrientation = "3";
            if (base.rotation.equals(this.rotation270Label)) barcodeOrientation = "4";
            String family = base.strokeColor;
            BarcodeEncoder encoder = new BarcodeEncoder(family, base.checkDigit, base.fillColor, context, false);
            String prefix = base.fontSize;
            String encoded;
            if (family.equals(this.ean13Label)) {
                encoded = encoder.encode().substring(0, 12); // Cut last digit (check sum)
                differentWidth = base.alignment;
                if (differentWidth.equals("0")) differentWidth = "1";
                controlCode = "F";
            } else {
                encoded = "";
            }
            if (base.strokeColor.equals(this.ean8Label)) {
                encoded = encoder.encode().substring(0, 7); // Cut last digit (check sum)
                differentWidth = base.alignment;
                if (differentWidth.equals("0")) differentWidth = "1";
                controlCode = "G";
            }
            if (base.strokeColor.equals(this.code39Label) || base.strokeColor.equals(this.code39ExtLabel)) {
                encoded = encoder.encode();
                String xOffset = base.fontFamily;
                if (xOffset.equals("1")) xOffset = "2";
                prefix = Integer.toString(Integer.parseInt(prefix)*2);
                differentWidth = Integer.toString(Integer.parseInt(xOffset)*2);
                // Multipliers above 9 are sent as letters (10 = 'A'):
                int compareSize = Integer.parseInt(prefix); int decimalCompareSize = Integer.parseInt(differentWidth);
                if (compareSize > 9) prefix = Character.toString((char) (compareSize + 0x37));
                if (decimalCompareSize > 9) differentWidth = Character.toString((char) (decimalCompareSize + 0x37));
                controlCode = "A";
            }
            if (base.strokeColor.equals(this.code128ALabel) || base.strokeColor.equals(this.code128BLabel) || base.strokeColor.equals(this.code128CLabel)) {
                encoded = base.fillColor;
                differentWidth = base.alignment;
                controlCode = "E";
            }
            double bcBottom = 0.0;
            double textOffset;
            if (!base.showText.equals(this.yesLabel)) {
                // Lower-case barcode type prints without human readable text
                controlCode = controlCode.toLowerCase();
                textOffset = 0.0;
            } else {
                textOffset = 3.0;
            }
            BarcodeSizeCalculator barcodeSize = new BarcodeSizeCalculator(base, context, null, null, null, printerSettings);
            String printWidth = base.lineWidth; String printHeight = base.height; String printY = base.posY;
            if (base.rotation.equals(this.rotation0Label)) {
                bcBottom = Double.parseDouble(base.lineWidth) + textOffset;
            } else if (base.rotation.equals(this.rotation90Label)) {
                if (isHoneywell) {
                    int widthAdjusted = Integer.parseInt(differentWidth);
                    int prefixAdjusted = Integer.parseInt(prefix);
                    if (widthAdjusted > 1) widthAdjusted--;
                    if (prefixAdjusted > 1) prefixAdjusted--;
                    differentWidth = Integer.toString(widthAdjusted);
                    prefix = Integer.toString(prefixAdjusted);
                    printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                }
            } else if (base.rotation.equals(this.rotation180Label)) {
                double printHeightD = Double.parseDouble(base.height);
                printHeight = NumberStrings.addToString(barcodeSize.sizeValue, printHeightD);
                bcBottom = -textOffset;
            } else {
                if (isHoneywell) {
                    int widthAdjusted = Integer.parseInt(differentWidth);
                    int prefixAdjusted = Integer.parseInt(prefix);
                    if (widthAdjusted > 1) widthAdjusted--;
                    if (prefixAdjusted > 1) prefixAdjusted--;
                    differentWidth = Integer.toString(widthAdjusted);
                    prefix = Integer.toString(prefixAdjusted);
                    printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                }
                printHeight = Double.toString(Double.parseDouble(base.lineWidth) + Double.parseDouble(base.height) + textOffset);
                double yCoordinate = Double.parseDouble(base.posY);
                printY = NumberStrings.addToString(barcodeSize.sizeValue, yCoordinate);
            }
            String positionY = Double.toString(bcBottom);
            String positionX = formatXPosition(printHeight);
            String controlX = formatYPosition(printY, positionY);
            String fontSize = formatPaddedDots(printWidth, 3);

            if (base.variableType.equals(this.counterLabel)) {
                CounterSource counter = new CounterSource(base.variableSource, this.printerSettings.model, this.deviceName, context);
                builtText = new StringBuilder().append(builtText).append(counter.getStartText()).toString();
            }
            StringBuilder builder = CommandBuilder.build( builtText, barcodeOrientation, controlCode, prefix, differentWidth);
            CommandAppender.appendFields(builder, fontSize, controlX, positionX, encoded);
            builtText = builder.append(lineEnd).toString();
        } // for labelData.base count
        return builtText;
    }

    public final String buildLineCommands() {
        String builtText = "";
        for (int i = 0; i < this.labelData.getLineCount(); i++) {
            StrokeElement line = this.labelData.getLine(i);
            if (!line.zIndex.equals(this.yesLabel)) {
                continue;
            }
            String width = line.rotation;
            String height = line.y;
            if (line.x.equals(this.horizontalLabel)) {
                width = line.y;
                height = line.rotation;
            }
            String positionX = formatXPosition(line.width);
            String positionY = formatYPosition(line.height, height);
            String widthDots = formatDotsRaw(width, 4);
            String heightDots = formatPaddedDots(height, 4);
            builtText = CommandBuilder.build(builtText, "1X11000", positionY, positionX, "l").append(widthDots).append(heightDots).append(lineEnd).toString();
        }
        return builtText;
    }

    public final String formatYPosition(String value, String value2) {
        String negativeCut = "0";
        double parsedValue = Double.parseDouble(value);
        double parsedValue2 = Double.parseDouble(value2);
        // Positions are measured from the opposite edge of the label
        double result = Double.parseDouble(LabelFormat.labelHeight) - parsedValue2 - parsedValue;
        value = Integer.toString((int) (result * dotScale));
        if (Integer.parseInt(value) < 0) value = negativeCut;
        value = ZeroPadder.padWith("0000", value);
        value = StringTail.tailOf(value, -4);
        return value;
    }

    public final String buildTextFieldCommands(ArrayList<LabelElement> items, boolean bitmapPass) {
        String builtText = "";
        for (int i = 0; i < items.size(); i++) {
            LabelElement item = items.get(i);
            if (item == null) {
                break;
            }
            if (item.fontFamily == null) {
                item.fontFamily = resources.getString(R.string.GeneralYES);
            }
            if (item.fontFamily.equals(resources.getString(R.string.GeneralNO))) {
                continue;
            }
            if (item.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))) {
                item.zIndex = "Zebra Font 0";
            }
            String fontName = item.zIndex;
            boolean isAndroidFont = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontName, "Android Sans Serif");
            boolean supportsItalic = fontName.equals("Android Serif");
            boolean supportsBold;
            if (supportsItalic) {
                isAndroidFont = true;
                supportsBold = true;
            } else {
                supportsBold = isAndroidFont;
            }
            if (fontName.equals("Android Monospace")) {
                isAndroidFont = true;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("Zebra Font 0")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Helvetica bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Helvetica bold prop.")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Times Roman Regular")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC Times Roman Bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Times Roman Italic")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("TEC Presentation Bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Letter Gothic")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC Prestige Elite")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC Prestige Elite Bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC Courier")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC Courier Bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("TEC OCR A")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC OCR B")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("TEC Helvetica Italic")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Sato Helvetica B.Prop. Spacing")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = true;
            }
            if (fontName.equals("Sato Helvetica B.Fixed Spacing")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = true;
            }
            if (fontName.equals("Helvetica Roman")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Helvetica Bold")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = true;
            }
            if (fontName.equals("Baskerville")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Brush Script")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Monospace 821")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Swiss Light")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Monospace 821")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("Swiss 721 ")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = true;
            }
            if (fontName.equals("Swiss 721 bold")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("Godex True Type Font")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = true;
            }
            if (fontName.equals("0")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Argox internal font")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = false;
            }
            if (fontName.equals("Argox reversed font")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Monospace 821 BT")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Monospace 821 Bold BT")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("OCR-A BT")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("OCR-B 10 Pitch BT")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Swiss 721 BT")) {
                isAndroidFont = false;
                supportsItalic = true;
                supportsBold = false;
            }
            if (fontName.equals("Swiss 721 Bold BT")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Swiss 721 Bold Condensed BT")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 0")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 1")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 2")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 3")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 4")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 5")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 6")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 7")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 8")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            if (fontName.equals("Datamax Font 9")) {
                isAndroidFont = false;
                supportsItalic = false;
                supportsBold = true;
            }
            StringBuilder builder;
            String tail;
            if (isAndroidFont && item.y != counterLabel && !ignoreFonts) {
                // Android fonts are rendered into a bitmap and downloaded as a graphic
                if (!bitmapPass) {
                    continue;
                }
                Paint paint = PaintFactory.create(-16777216);
                paint.setTextSize((int) (Double.parseDouble(item.strokeColor) * 10.0));
                Typeface typeface = Typeface.SANS_SERIF;
                if (item.zIndex.equals("Android Serif")) {
                    typeface = Typeface.SERIF;
                }
                if (item.zIndex.equals("Android Sans Serif")) {
                    typeface = Typeface.SANS_SERIF;
                }
                if (item.zIndex.equals("Android Monospace")) {
                    typeface = Typeface.MONOSPACE;
                }
                paint.setTypeface(typeface);
                if (item.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && supportsBold) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                }
                if (item.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && supportsItalic) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                }
                if (item.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && supportsItalic) {
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                }
                Rect rect = new Rect();
                String text = item.width;
                paint.getTextBounds(text, 0, text.length(), rect);
                float textLength = item.width.length();
                float glyphsWidth = Float.parseFloat(item.fontSize) * textLength;
                float gapCount = item.width.length() - 1;
                float textWidth = Float.parseFloat(item.fontSize) / 3.0F * gapCount + glyphsWidth;
                double textWidthD = textWidth;
                float scaleX = (float) (10.0 * textWidthD * 0.8 / rect.width());
                if ((item.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))
                        || item.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) && item.width.length() > 5) {
                    scaleX = (float) (scaleX * 1.06);
                }
                paint.setTextScaleX(scaleX);
                int margin = (int) (0.4 * textWidthD / 4.0);
                if (margin == 0) {
                    margin++;
                }
                double descent = Double.parseDouble(item.strokeColor) / 3.0 * 0.8;
                float bitmapWidth = textWidth + margin;
                int widthPx = (int) (Double.parseDouble(Float.toString(bitmapWidth)) * 10.0);
                int heightPx = (int) ((Double.parseDouble(item.strokeColor) + descent) * 10.0);
                Bitmap bitmap;
                try {
                    bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
                } catch (IllegalArgumentException exception) {
                    logger.reportError(LabelCommandBuilder2.class.getSimpleName(),
                            new Object() {}.getClass().getEnclosingMethod().getName(), exception.getMessage());
                    Toast.makeText(this.context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
                    continue;
                }
                String xPos;
                String yPos;
                if (item.height.equals(rotation0Label)) {
                    xPos = item.rotation;
                    double yValue = Double.parseDouble(item.opacity);
                    yPos = NumberDiff.subtract(item.strokeColor, yValue);
                } else {
                    xPos = "0";
                    yPos = "0";
                }
                if (item.height.equals(rotation90Label)) {
                    xPos = NumberStrings.addToString(item.rotation, descent);
                    yPos = Double.toString((textWidthD * 0.9 + margin) * 1.2 + Double.parseDouble(item.opacity));
                }
                if (item.height.equals(rotation180Label)) {
                    xPos = Double.toString(Double.parseDouble(item.rotation) - bitmapWidth * 1.2);
                    yPos = item.opacity;
                    if (Double.parseDouble(yPos) < 0.0) {
                        yPos = "0";
                    }
                }
                if (item.height.equals(rotation270Label)) {
                    xPos = Double.toString(Double.parseDouble(item.rotation) - Double.parseDouble(item.strokeColor) - descent);
                    yPos = Double.toString(Double.parseDouble(item.opacity) - Double.parseDouble(item.strokeColor) - descent);
                }
                if (Double.parseDouble(xPos) < 0.0) {
                    xPos = "0";
                }
                if (Double.parseDouble(yPos) < 0.0) {
                    yPos = "0";
                }
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                canvas.drawText(item.width, 1.0F, (int) (Double.parseDouble(item.strokeColor) * 10.0), paint);
                builder = new StringBuilder();
                builder.append(builtText);
                tail = encodeBitmap(bitmap, Float.toString(bitmapWidth), NumberStrings.addToString(item.strokeColor, descent), xPos, yPos, item.height,
                        "Letras" + i, false);
            } else {
                double yShift = 0.0;
                if (bitmapPass) {
                    continue;
                }
                if (!item.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))) {
                    String font = item.zIndex;
                    new PrinterFonts().getFontCommand(font);
                }
                double heightFactor = 0.5;
                if (isHoneywell && (item.height.equals(rotation90Label) || item.height.equals(rotation270Label))) {
                    heightFactor = 0.43;
                }
                String widthMultiplier;
                String heightMultiplier;
                double xShift;
                if (!item.height.equals(rotation0Label) && !item.height.equals(rotation180Label)) {
                    widthMultiplier = Integer.toString((int) (Double.parseDouble(item.fontSize) * 1.0));
                    heightMultiplier = Integer.toString((int) (Double.parseDouble(item.strokeColor) * 1.0));
                    xShift = item.height.equals(rotation90Label) ? -(Double.parseDouble(item.strokeColor) / 2.5) : Double.parseDouble(item.strokeColor) / 2.5;
                } else {
                    widthMultiplier = Integer.toString((int) (Double.parseDouble(item.fontSize) * 1.7));
                    heightMultiplier = Integer.toString((int) (Double.parseDouble(item.strokeColor) * heightFactor));
                    yShift = item.height.equals(rotation0Label) ? Double.parseDouble(item.strokeColor) / 2.5 : -(Double.parseDouble(item.strokeColor) / 2.5);
                    xShift = 0.0;
                }
                int widthValue = Integer.parseInt(widthMultiplier);
                int heightValue = Integer.parseInt(heightMultiplier);
                if (widthValue > 9) {
                    widthMultiplier = Character.toString((char) (widthValue + 0x37));
                }
                if (heightValue > 9) {
                    heightMultiplier = Character.toString((char) (heightValue + 0x37));
                }
                String orientation = item.height.equals(resources.getString(R.string.LIST_Values_TextRotation270)) ? "4"
                        : item.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)) ? "2"
                        : item.height.equals(resources.getString(R.string.LIST_Values_TextRotation180)) ? "3" : "1";
                String xPos = NumberStrings.addToString(item.rotation, xShift);
                String yPos = NumberStrings.addToString(item.opacity, yShift);
                String positionX = formatXPosition(xPos);
                String positionY = formatYPosition(yPos, "0");
                String text = !item.x.equals(counterLabel) ? item.width
                        : new CounterSource(item.y, printerSettings.model, deviceName, this.context).getStartText();
                builder = CommandBuilder.build(builtText, orientation, "9", widthMultiplier, heightMultiplier);
                CommandAppender.appendFields(builder, "000", positionY, positionX, text);
                tail = lineEnd;
            }
            builtText = builder.append(tail).toString();
        }
        return builtText;
    }

    public final void buildLabel() {
        this.output = "";
        StringBuilder header = new StringBuilder().append(this.output);
        String setup = fieldSeparator + "m" + lineEnd;
        StringBuilder heightPadding = new StringBuilder("0000");
        String heightDots = IntAppender.appendInt((int) (Double.parseDouble(LabelFormat.labelHeight) * dotScale), heightPadding);
        StringBuilder maxLengthPadding = new StringBuilder("0000");
        String maxLength = IntAppender.appendInt((int) (Double.parseDouble(LabelFormat.labelHeight) * dotScale * 1.5), maxLengthPadding);
        heightDots.substring(heightDots.length() - 4);
        String maxLengthTail = maxLength.substring(maxLength.length() - 4);
        StringBuilder maxLengthCommand = new StringBuilder().append(setup);
        TripleAppender.append(maxLengthCommand, fieldSeparator, "M", maxLengthTail);
        setup = maxLengthCommand.append(lineEnd).toString();
        String offset = "0000" + (int) (Math.abs(Double.parseDouble(printerSettings.offsetY) * 10.0) + 559.0);
        String offsetTail = offset.substring(offset.length() - 4);
        StringBuilder offsetCommand = new StringBuilder().append(setup);
        TripleAppender.append(offsetCommand, fieldSeparator, "O", offsetTail);
        setup = new StringBuilder(offsetCommand.append(lineEnd).toString()).append(fieldSeparator).append("d")
                .append(lineEnd).toString();
        StringBuilder labelLengthPadding = new StringBuilder("0000");
        String labelLength = IntAppender.appendInt((int) Math.abs(Double.parseDouble(LabelFormat.labelHeight) * dotScale), labelLengthPadding);
        String labelLengthTail = labelLength.substring(labelLength.length() - 4);
        boolean continuous = labelData.format.labelType.equals(this.context.getString(R.string.LIST_Values_LabelTypeValue1));
        StringBuilder typeCommand = new StringBuilder().append(setup);
        if (continuous) {
            TripleAppender.append(typeCommand, fieldSeparator, "c", labelLengthTail);
            setup = typeCommand.append(lineEnd).toString();
        } else {
            StringBuilder gapCommand = typeCommand.append(fieldSeparator).append("KcCL");
            setup = new StringBuilder(gapCommand.append(formatPaddedDots(LabelFormat.labelHeight, 3)).append(lineEnd).toString())
                    .append(fieldSeparator).append("c0000").append(lineEnd).toString();
            if (labelData.format.labelType.equals(this.context.getString(R.string.LIST_Values_LabelTypeValue3))
                    || labelData.format.labelType.equals(this.context.getString(R.string.LIST_Values_LabelTypeValue3))) {
                setup = new StringBuilder().append(setup).append(fieldSeparator).append("r").append(lineEnd).toString();
            }
            if (labelData.format.labelType.equals(this.context.getString(R.string.LIST_Values_LabelTypeValue2))
                    || labelData.format.labelType.equals(this.context.getString(R.string.LIST_Values_LabelTypeValue4))) {
                typeCommand = new StringBuilder().append(setup);
                typeCommand.append(fieldSeparator);
                typeCommand.append("e");
                setup = typeCommand.append(lineEnd).toString();
            }
        }
        StringBuilder widthCommand = new StringBuilder().append(setup).append(fieldSeparator).append("KcLW");
        setup = widthCommand.append(formatDotsRaw(LabelFormat.labelWidth, 4)).append(lineEnd).toString();
        StringBuilder feedPadding = new StringBuilder("0000");
        String feed = IntAppender.appendInt((int) Math.abs(Double.parseDouble(printerSettings.tearOff) * 10.0), feedPadding);
        String feedTail = feed.substring(feed.length() - 4);
        StringBuilder feedCommand = new StringBuilder().append(setup);
        TripleAppender.append(feedCommand, fieldSeparator, "Kf", feedTail);
        setup = feedCommand.append(lineEnd).toString();
        if (printerSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving))) {
            setup = new StringBuilder().append(setup).append(fieldSeparator).append("R").append(lineEnd).toString();
        }
        this.output = header.append(new StringBuilder().append(setup).append(recordSeparator).append("D").append(lineEnd).toString()).toString();
        if (labelData.getCircleCount() > 0) {
            StringBuilder circleOutput = new StringBuilder();
            circleOutput.append(this.output);
            StringBuilder circles = new StringBuilder();
            for (int i = 0; i < labelData.getCircleCount(); i++) {
                LineElement circle = labelData.getCircle(i);
                double strokeWidth = Double.parseDouble(labelData.getCircle(i).zIndex) * 10.0;
                int heightPx = (int) (Double.parseDouble(labelData.getCircle(i).height) * 10.0);
                int widthPx = (int) (Double.parseDouble(labelData.getCircle(i).width) * 10.0);
                String width = labelData.getCircle(i).width;
                String height = labelData.getCircle(i).height;
                Paint paint = new Paint();
                paint.setColor(-16777216);
                paint.setStyle(Paint.Style.STROKE);
                if (strokeWidth < 1.0) {
                    strokeWidth = 1.0;
                }
                paint.setStrokeWidth((float) strokeWidth);
                Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.RGB_565);
                int inset = (int) (strokeWidth * 2.0);
                float insetF = inset + 0;
                RectF oval = new RectF(insetF, insetF, widthPx - inset, heightPx - inset);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                canvas.drawColor(-1);
                canvas.drawOval(oval, paint);
                String yPos = circle.top;
                Bitmap scaled;
                if (isHoneywell) {
                    height = ScaledNumbers.scaleString(circle.height, 0.8);
                    width = ScaledNumbers.scaleString(circle.width, 0.8);
                    double shift = Double.parseDouble(circle.height) - Double.parseDouble(height);
                    if (!circle.rotation.equals(rotation0Label)) {
                        shift += Double.parseDouble(circle.width) - Double.parseDouble(height);
                    }
                    yPos = NumberStrings.addToString(circle.top, shift);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                            Matrices.createScaleMatrix((float) (int) (widthPx * 0.81) / bitmapWidth, (float) (int) (heightPx * 0.81) / bitmapHeight), false);
                    bitmap.recycle();
                } else {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                            Matrices.createScaleMatrix((float) widthPx / bitmapWidth, (float) heightPx / bitmapHeight), false);
                    bitmap.recycle();
                }
                circles.append(encodeBitmap(scaled, width, height, circle.left, yPos, circle.rotation, "CIRCLE" + i, true));
            }
            this.output = circleOutput.append(circles.toString()).toString();
        }
        if (labelData.getPictureCount() > 0) {
            StringBuilder pictureOutput = new StringBuilder().append(this.output);
            String pictures = "";
            for (int i = 0; i < labelData.getPictureCount(); i++) {
                ImageItem picture = labelData.getPicture(i);
                String path = picture.path;
                Bitmap bitmap;
                if (ResourceStringComparator.matches(this.context, R.string.GeneralDefault, path)) {
                    bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.picture_default);
                } else {
                    bitmap = BitmapFactory.decodeFile(picture.path);
                }
                if (bitmap == null) {
                    continue;
                }
                int widthPx = (int) (Double.parseDouble(picture.width) * 10.0);
                int heightPx = (int) (Double.parseDouble(picture.height) * 10.0);
                String height = picture.height;
                String yPos = picture.top;
                String width = picture.width;
                Bitmap scaled;
                if (isHoneywell) {
                    height = ScaledNumbers.scaleString(height, 0.8);
                    width = ScaledNumbers.scaleString(picture.width, 0.8);
                    double shift = Double.parseDouble(picture.height) - Double.parseDouble(height);
                    yPos = NumberStrings.addToString(picture.top, shift);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                            Matrices.createScaleMatrix((float) (int) (widthPx * 0.81) / bitmapWidth, (float) (int) (heightPx * 0.81) / bitmapHeight), false);
                    if (scaled != bitmap) bitmap.recycle();
                } else {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                            Matrices.createScaleMatrix((float) widthPx / bitmapWidth, (float) heightPx / bitmapHeight), false);
                    if (scaled != bitmap) bitmap.recycle();
                }
                pictures = new StringBuilder().append(pictures)
                        .append(encodeBitmap(scaled, width, height, picture.left, yPos, picture.rotation, "PICTURE" + i, true))
                        .toString();
            }
            this.output = pictureOutput.append(pictures).toString();
        }
        if (labelData.getTextFieldCount() > 0) {
            this.output = this.output + buildTextFieldCommands(labelData.textFields, true);
        }
        if (labelData.getItf14Count() > 0) {
            this.output = this.output + buildNestedLabels(true);
        }
        StringBuilder settingsOutput = new StringBuilder().append(this.output);
        String settings = PairBuilder.of(fieldSeparator + "L" + lineEnd, "D11").append(lineEnd).toString();
        settings = new StringBuilder().append(settings).append("H")
                .append(StringTail.tailOf(new StringBuilder("0").append(printerSettings.darkness).toString(), -2))
                .append(lineEnd).toString();
        settings = PairBuilder.of(settings, "P").append(printerSettings.speed.substring(0, 1)).append(lineEnd).toString();
        settings = PairBuilder.of(settings, "pC").append(lineEnd).toString();
        settings = PairBuilder.of(settings, "SG").append(lineEnd).toString();
        settings = PairBuilder.of(settings, "A2").append(lineEnd).toString();
        String peripheral = printerSettings.peripheral;
        if (!peripheral.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone))) {
            CutterConfig cutter = new CuttersDatabase(this.context).getCutter(peripheral);
            String enabled = resources.getString(R.string.LIST_Values_CutterStatusEnabled);
            if (cutter != null && cutter.status.equals(enabled) && !cutter.name.equals(resources.getString(R.string.GeneralDefault))) {
                cutter.mode.equals(resources.getString(R.string.LIST_Values_CutterModeNormal));
                cutter.mode.equals(resources.getString(R.string.LIST_Values_CutterModeBackfeed));
                String endcutInterval = cutter.mode.equals(resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut)) ? cutter.interval : "1";
                String cutInterval = cutter.mode.equals(resources.getString(R.string.LIST_Values_CutterModeInterval)) ? cutter.interval : endcutInterval;
                settings = DataSeparator.join(settings, ":",
                        StringTail.tailOf(ZeroPadder.padWith("0000",
                        cutter.mode.equals(resources.getString(R.string.LIST_Values_CutterModeEndcut)) ? deviceName : cutInterval), -4));
            }
        }
        StringBuilder offsetPadding = new StringBuilder("0000");
        this.output = settingsOutput.append(new StringBuilder().append(settings).append("R")
                .append(StringTail.tailOf(IntAppender.appendInt((int) (Double.parseDouble(printerSettings.offsetY) * 10.0), offsetPadding), -4))
                .append(lineEnd).toString()).toString();
        if (labelData.getItf14BarcodeCount() > 0) {
            StringBuilder barcodeOutput = new StringBuilder().append(this.output);
            String barcodeOrientation = "?";
            String barcodes = "";
            for (int i = 0; i < labelData.getItf14BarcodeCount(); i++) {
                Itf14Element itf = labelData.getItf14Barcode(i);
                if (!itf.visible.equals(yesLabel)) {
                    continue;
                }
                sizeCalculator = new BarcodeSizeCalculator(itf, this.context, null, null, null, printerSettings);
                double textOffset;
                String barcodeType;
                if (!itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
                        && !itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
                    barcodeType = "J";
                    textOffset = 0.0;
                } else {
                    textOffset = 4.0;
                    barcodeType = "L";
                }
                if (itf.rotation.equals(rotation0Label)) barcodeOrientation = "1";
                if (itf.rotation.equals(rotation90Label)) barcodeOrientation = "2";
                if (itf.rotation.equals(rotation180Label)) barcodeOrientation = "3";
                if (itf.rotation.equals(rotation270Label)) barcodeOrientation = "4";
                BarcodeEncoder encoder = new BarcodeEncoder(itf.strokeColor, itf.checkDigit, itf.fillColor, this.context, false);
                String moduleWidth = itf.fontSize;
                String encoded = encoder.encode().substring(0, 13);
                String ratio = itf.fontFamily;
                if (ratio.equals("1")) ratio = "2";
                moduleWidth = Integer.toString(Integer.parseInt(moduleWidth) * 1);
                ratio = Integer.toString(Integer.parseInt(ratio) * 1);
                int widthValue = Integer.parseInt(moduleWidth);
                int ratioValue = Integer.parseInt(ratio);
                if (widthValue > 9) moduleWidth = Character.toString((char) (widthValue + 0x37));
                if (ratioValue > 9) ratio = Character.toString((char) (ratioValue + 0x37));
                if (!itf.showText.equals(yesLabel)) {
                    barcodeType = barcodeType.toLowerCase();
                } else {
                    textOffset += 3.0;
                }
                BarcodeSizeCalculator textSize = new BarcodeSizeCalculator(itf, this.context, null, null, null, printerSettings);
                String printWidth = itf.lineWidth;
                String printHeight = itf.height;
                String printY = itf.posY;
                double positionOffset;
                if (itf.rotation.equals(rotation0Label)) {
                    positionOffset = Double.parseDouble(itf.lineWidth) + textOffset;
                } else if (itf.rotation.equals(rotation90Label)) {
                    if (isHoneywell) {
                        int ratioAdjusted = Integer.parseInt(ratio);
                        int widthAdjusted = Integer.parseInt(moduleWidth);
                        if (ratioAdjusted > 1) ratioAdjusted--;
                        if (widthAdjusted > 1) widthAdjusted--;
                        ratio = Integer.toString(ratioAdjusted);
                        moduleWidth = Integer.toString(widthAdjusted);
                        printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                    }
                    positionOffset = 0.0;
                } else if (itf.rotation.equals(rotation180Label)) {
                    printHeight = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(itf.height));
                    positionOffset = -textOffset;
                } else {
                    if (isHoneywell) {
                        int ratioAdjusted = Integer.parseInt(ratio);
                        int widthAdjusted = Integer.parseInt(moduleWidth);
                        if (ratioAdjusted > 1) ratioAdjusted--;
                        if (widthAdjusted > 1) widthAdjusted--;
                        ratio = Integer.toString(ratioAdjusted);
                        moduleWidth = Integer.toString(widthAdjusted);
                        printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                    }
                    printHeight = Double.toString(Double.parseDouble(itf.lineWidth) + Double.parseDouble(itf.height) + textOffset);
                    printY = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(itf.posY));
                    positionOffset = 0.0;
                }
                String positionY = Double.toString(positionOffset);
                String positionX = formatXPosition(printHeight);
                String controlY = formatYPosition(printY, positionY);
                String fontSize = formatPaddedDots(printWidth, 3);
                if (itf.variableType.equals(counterLabel)) {
                    CounterSource counter = new CounterSource(itf.variableSource, printerSettings.model, deviceName, this.context);
                    barcodes = new StringBuilder().append(barcodes).append(counter.getStartText()).toString();
                }
                StringBuilder builder = CommandBuilder.build(barcodes, barcodeOrientation, barcodeType, moduleWidth, ratio);
                CommandAppender.appendFields(builder, fontSize, controlY, positionX, encoded);
                barcodes = builder.append(lineEnd).toString();
            }
            this.output = barcodeOutput.append(barcodes).toString();
        }
        if (labelData.getGs1Count() > 0) {
            StringBuilder barcodeOutput = new StringBuilder().append(this.output);
            String barcodeOrientation = "?";
            String barcodes = "";
            for (int i = 0; i < labelData.getGs1Count(); i++) {
                BarcodeGS1128 gs1 = labelData.getGs1(i);
                if (!gs1.visible.equals(yesLabel)) {
                    continue;
                }
                String encoded = new BarcodeEncoder2(gs1.palette, this.context, labelData).encodedData;
                String barcodeType = "E";
                if (gs1.rotation.equals(rotation0Label)) barcodeOrientation = "1";
                if (gs1.rotation.equals(rotation90Label)) barcodeOrientation = "2";
                if (gs1.rotation.equals(rotation180Label)) barcodeOrientation = "3";
                if (gs1.rotation.equals(rotation270Label)) barcodeOrientation = "4";
                String ratio = gs1.alignment;
                double textOffset;
                if (!gs1.showText.equals(yesLabel)) {
                    barcodeType = "E".toLowerCase();
                    textOffset = 0.0;
                } else {
                    textOffset = 3.0;
                }
                BarcodeSizeCalculator textSize = new BarcodeSizeCalculator(gs1, this.context, null, null, null, printerSettings);
                String printWidth = gs1.lineWidth;
                String printHeight = gs1.height;
                String printY = gs1.posY;
                double positionOffset;
                String moduleWidth;
                if (!gs1.rotation.equals(rotation0Label)) {
                    if (gs1.rotation.equals(rotation90Label)) {
                        if (isHoneywell) {
                            int ratioAdjusted = Integer.parseInt(ratio);
                            int widthAdjusted = Integer.parseInt("1");
                            if (ratioAdjusted > 1) ratioAdjusted--;
                            if (widthAdjusted > 1) widthAdjusted--;
                            ratio = Integer.toString(ratioAdjusted);
                            moduleWidth = Integer.toString(widthAdjusted);
                            printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                        } else {
                            moduleWidth = "1";
                        }
                        positionOffset = 0.0;
                    } else if (gs1.rotation.equals(rotation180Label)) {
                        printHeight = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(gs1.height));
                        positionOffset = -textOffset;
                        moduleWidth = "1";
                    } else {
                        if (isHoneywell) {
                            int ratioAdjusted = Integer.parseInt(ratio);
                            int widthAdjusted = Integer.parseInt("1");
                            if (ratioAdjusted > 1) ratioAdjusted--;
                            if (widthAdjusted > 1) widthAdjusted--;
                            ratio = Integer.toString(ratioAdjusted);
                            moduleWidth = Integer.toString(widthAdjusted);
                            printWidth = ScaledNumbers.scaleString(printWidth, 1.9);
                        } else {
                            moduleWidth = "1";
                        }
                        printHeight = Double.toString(Double.parseDouble(gs1.lineWidth) + Double.parseDouble(gs1.height) + textOffset);
                        printY = NumberStrings.addToString(textSize.sizeValue, Double.parseDouble(gs1.posY));
                        positionOffset = 0.0;
                    }
                } else {
                    positionOffset = Double.parseDouble(gs1.lineWidth) + textOffset;
                    moduleWidth = "1";
                }
                String positionY = Double.toString(positionOffset);
                String positionX = formatXPosition(printHeight);
                String controlY = formatYPosition(printY, positionY);
                String fontSize = formatPaddedDots(printWidth, 3);
                StringBuilder builder = CommandBuilder.build(barcodes, barcodeOrientation, barcodeType, moduleWidth, ratio);
                CommandAppender.appendFields(builder, fontSize, controlY, positionX, encoded);
                barcodes = builder.append(lineEnd).toString();
            }
            this.output = barcodeOutput.append(barcodes).toString();
        }
        if (labelData.getPdf417Count() > 0) {
            this.output = this.output + buildPdf417Commands();
        }
        if (labelData.getQrCount() > 0) {
            this.output = this.output + buildQrCommands();
        }
        if (labelData.getDataMatrixCount() > 0) {
            this.output = this.output + buildBarcodeCommands();
        }
        if (labelData.getCodabarCount() > 0) {
            this.output = this.output + buildTextCommands();
        }
        if (labelData.getBaseCount() > 0) {
            this.output = this.output + buildCode128Commands();
        }
        if (labelData.getRectangleCount() > 0) {
            StringBuilder boxOutput = new StringBuilder().append(this.output);
            String boxes = "";
            for (int i = 0; i < labelData.getRectangleCount(); i++) {
                ArrowElement box = labelData.getRectangle(i);
                if (!box.visible.equals(yesLabel)) {
                    continue;
                }
                String width;
                String height;
                if (box.rotation.equals(rotation0Label)) {
                    width = box.width;
                    height = box.height;
                } else {
                    width = box.height;
                    height = box.width;
                }
                String widthDots = formatDotsRaw(width, 4);
                String boxHeightDots = formatPaddedDots(height, 4);
                String lineWidthX = formatDotsRaw(box.opacity, 4);
                String lineWidthY = formatPaddedDots(box.opacity, 4);
                String positionX = formatXPosition(box.left);
                StringBuilder builder = CommandBuilder.build(boxes, "1X11000", formatYPosition(box.top, box.height), positionX, "b");
                CommandAppender.appendFields(builder, widthDots, boxHeightDots, lineWidthY, lineWidthX);
                boxes = builder.append(lineEnd).toString();
            }
            this.output = boxOutput.append(boxes).toString();
        }
        if (labelData.getLineCount() > 0) {
            this.output = this.output + buildLineCommands();
        }
        if (labelData.getTextFieldCount() > 0) {
            this.output = this.output + buildTextFieldCommands(labelData.textFields, false);
        }
        if (labelData.getItf14Count() > 0) {
            this.output = this.output + buildNestedLabels(false);
        }
        this.output = this.output + imageCommands;
        this.output = this.output + buildFooter();
        this.output = this.output + graphicCommands;
    }

    public final String buildFooter() {
        String dynamicContent = "";
        dynamicContent = new StringBuilder().append(dynamicContent)
                .append("Q").append(StringTail.tailOf("0000" + deviceName, -4))
                .append(lineEnd).toString();
        dynamicContent = new StringBuilder().append(dynamicContent).append("E").append(lineEnd).toString();
        return dynamicContent;
    }

    public final String formatPaddedDots(String value, int minWidth) {
        StringBuilder padded = new StringBuilder("0000");
        double parsed = Double.parseDouble(value) * dotScale;
        value = IntAppender.appendInt((int) parsed, padded);
        value = value.substring(value.length() - minWidth);
        return value;
    }

    public final String buildNestedLabels(boolean showCounterValue) {
        String builtText = "";
        for (int i = 0; i < this.labelData.getParagraphCount(); i++) {
            androidx.navigation.TextLayout item = new androidx.navigation.TextLayout(context, this.labelData.getParagraph(i));
            builtText = new StringBuilder().append(builtText).append(buildTextFieldCommands(item.getLines(), showCounterValue)).toString();
        } // for labelData.itf14 count
        return builtText;
    }

    public final String formatXPosition(String value) {
        double parsed = Double.parseDouble(value) * 10.0;
        value = Integer.toString((int) parsed);
        if (Integer.parseInt(value) < 0) value = "0";
        value = ZeroPadder.padWith("0000", value);
        value = StringTail.tailOf(value, -4);
        return value;
    }

    public final String formatDotsRaw(String value, int minWidth) {
        StringBuilder output = new StringBuilder("0000");
        double result = Double.parseDouble(value) * (double) 10;
        value = IntAppender.appendInt((int) result, output);
        value = value.substring(value.length() - minWidth);
        return value;
    }

    public final String encodeBitmap(Bitmap bitmap, String sourceXShift, String sourceYShift, String pixelWidth, String pixelHeight, String rotation, String destYShift, boolean isChristmas) {
        int lineCount;
        int lineLength;
        int[][] pixelColors;
        if (!rotation.equals(rotation0Label) && !rotation.equals(rotation180Label)) {
            lineCount = (int) (Double.parseDouble(sourceXShift) * 10.0);
            lineLength = (int) (Double.parseDouble(sourceYShift) * 10.0);
            pixelColors = new int[lineLength][lineCount];
        } else {
            lineCount = (int) (Double.parseDouble(sourceYShift) * 10.0);
            lineLength = (int) (Double.parseDouble(sourceXShift) * 10.0);
            pixelColors = new int[lineCount][lineLength];
        }
        // Dark pixels become 1; with isChristmas any dark colour channel of a pixel that is not fully
        // transparent counts
        double rowCountD;
        double srcHeight;
        if (!rotation.equals(rotation0Label)) {
            if (rotation.equals(rotation90Label)) {
                for (int x = 0; x < lineCount; x++) {
                    int a = 0;
                    for (int jz = lineLength - 1; jz >= 0; jz--) {
                        int color = bitmap.getPixel(x, jz);
                        int isBlack = color == -16777216 ? 1 : 0;
                        if (isChristmas && (color >>> 24) != 0 && ((color >> 16 & 0xff) < 100 || (color >> 8 & 0xff) < 100 || (color & 0xff) < 100)) {
                            isBlack = 1;
                        }
                        pixelColors[a][x] = isBlack;
                        a++;
                    }
                }
                rowCountD = (int) (Double.parseDouble(sourceXShift) * 10.0);
                srcHeight = (int) (Double.parseDouble(sourceYShift) * 10.0);
            } else if (rotation.equals(rotation180Label)) {
                int crossColor = 0;
                for (int jx = lineCount - 1; jx >= 0; jx--) {
                    int a = 0;
                    for (int jz = lineLength - 1; jz >= 0; jz--) {
                        int color = bitmap.getPixel(jz, jx);
                        int isBlack = color == -16777216 ? 1 : 0;
                        if (isChristmas && (color >>> 24) != 0 && ((color >> 16 & 0xff) < 100 || (color >> 8 & 0xff) < 100 || (color & 0xff) < 100)) {
                            isBlack = 1;
                        }
                        pixelColors[crossColor][a] = isBlack;
                        a++;
                    }
                    crossColor++;
                }
                rowCountD = (int) (Double.parseDouble(sourceYShift) * 10.0);
                srcHeight = (int) (Double.parseDouble(sourceXShift) * 10.0);
            } else if (!rotation.equals(rotation270Label)) {
                rowCountD = 0.0;
                srcHeight = 0.0;
            } else {
                int crossColor = 0;
                for (int jX = lineCount - 1; jX >= 0; jX--) {
                    for (int jZ = 0; jZ < lineLength; jZ++) {
                        int color = bitmap.getPixel(jX, jZ);
                        int isBlack = color == -16777216 ? 1 : 0;
                        if (isChristmas && (color >>> 24) != 0 && ((color >> 16 & 0xff) < 100 || (color >> 8 & 0xff) < 100 || (color & 0xff) < 100)) {
                            isBlack = 1;
                        }
                        pixelColors[jZ][crossColor] = isBlack;
                    }
                    crossColor++;
                }
                rowCountD = (int) (Double.parseDouble(sourceXShift) * 10.0);
                srcHeight = (int) (Double.parseDouble(sourceYShift) * 10.0);
            }
        } else {
            for (int y = 0; y < lineCount; y++) {
                for (int jy = 0; jy < lineLength; jy++) {
                    int color = bitmap.getPixel(jy, y);
                    int isBlack = color == -16777216 ? 1 : 0;
                    if (isChristmas && (color >>> 24) != 0 && ((color >> 16 & 0xff) < 100 || (color >> 8 & 0xff) < 100 || (color & 0xff) < 100)) {
                        isBlack = 1;
                    }
                    pixelColors[y][jy] = isBlack;
                }
            }
            rowCountD = (int) (Double.parseDouble(sourceYShift) * 10.0);
            srcHeight = (int) (Double.parseDouble(sourceXShift) * 10.0);
        }

        int newBits = (int) (srcHeight / 8.0);
        int remainBits = (int) (srcHeight % 8.0);
        if (remainBits > 0) {
            newBits ++;
        }
        double paddedHeight = srcHeight + remainBits;
        if (newBits / 2 > 0) {
            newBits ++;
        }
        Integer.toString(newBits);
        Double.toString(newBits * rowCountD);
        int rowCount = (int) rowCountD;
        int[][] pixelsNbx = new int[rowCount][(int) paddedHeight];
        for (int nbI = 0; nbI < rowCountD; nbI++) {
            for (int nb_1 = 0; nb_1 < paddedHeight; nb_1++) {
                if (nbI < lineCount && nb_1 < lineLength) {
                    if (!rotation.equals(rotation0Label) && !rotation.equals(rotation180Label)) {
                        pixelsNbx[nbI][nb_1] = pixelColors[nb_1][nbI];
                    } else {
                        pixelsNbx[nbI][nb_1] = pixelColors[nbI][nb_1];
                    }
                }
            }
        }
        String pixelBinaryStr2 = "";
        // Honeywell printers get every second row only
        int skipFactor = isHoneywell ? 2 : 1;
        for (int nb_5 = rowCount - 1; nb_5 >= 0; nb_5 = nb_5 - skipFactor) {
            String reWidth = "";
            for (int nb_7 = 0; nb_7 < paddedHeight; nb_7 = nb_7 + 4) {
                String hexString = Integer.toString(pixelsNbx[nb_5][nb_7]);
                try {
                    hexString = hexString + Integer.toString(pixelsNbx[nb_5][nb_7+1]);
                } catch (ArrayIndexOutOfBoundsException exception) {
                    hexString = ZeroPadder.padWith(hexString, "0");
                }
                try {
                    hexString = hexString + Integer.toString(pixelsNbx[nb_5][nb_7+2]);
                } catch (ArrayIndexOutOfBoundsException exception) {
                    hexString = ZeroPadder.padWith(hexString, "0");
                }
                try {
                    hexString = hexString + Integer.toString(pixelsNbx[nb_5][nb_7+3]);
                } catch (ArrayIndexOutOfBoundsException exception) {
                    hexString = ZeroPadder.padWith(hexString, "0");
                }
                if (hexString.equals("0000")) reWidth = ZeroPadder.padWith(reWidth, "0");
                if (hexString.equals("0001")) reWidth = ZeroPadder.padWith(reWidth, "1");
                if (hexString.equals("0010")) reWidth = ZeroPadder.padWith(reWidth, "2");
                if (hexString.equals("0011")) reWidth = ZeroPadder.padWith(reWidth, "3");
                if (hexString.equals("0100")) reWidth = ZeroPadder.padWith(reWidth, "4");
                if (hexString.equals("0101")) reWidth = ZeroPadder.padWith(reWidth, "5");
                if (hexString.equals("0110")) reWidth = ZeroPadder.padWith(reWidth, "6");
                if (hexString.equals("0111")) reWidth = ZeroPadder.padWith(reWidth, "7");
                if (hexString.equals("1000")) reWidth = ZeroPadder.padWith(reWidth, "8");
                if (hexString.equals("1001")) reWidth = ZeroPadder.padWith(reWidth, "9");
                if (hexString.equals("1010")) reWidth = ZeroPadder.padWith(reWidth, "A");
                if (hexString.equals("1011")) reWidth = ZeroPadder.padWith(reWidth, "B");
                if (hexString.equals("1100")) reWidth = ZeroPadder.padWith(reWidth, "C");
                if (hexString.equals("1101")) reWidth = ZeroPadder.padWith(reWidth, "D");
                if (hexString.equals("1110")) reWidth = ZeroPadder.padWith(reWidth, "E");
                if (hexString.equals("1111")) reWidth = ZeroPadder.padWith(reWidth, "F");
            }
            if ((reWidth.length() % 2) != 0) reWidth = ZeroPadder.padWith(reWidth, "0");
            String binaryResult = Integer.toHexString(reWidth.length() / 2);
            pixelBinaryStr2 = PairBuilder.of(pixelBinaryStr2, "80").append(binaryResult.toUpperCase()).append(reWidth).append(lineEnd).toString();
        }
        String graphicData = PairBuilder.of(pixelBinaryStr2, "FFFF").append(lineEnd).toString();
        String positionX = formatXPosition(pixelWidth);
        String positionY = formatYPosition(pixelHeight, sourceYShift);
        StringBuilder downloadBuilder = new StringBuilder();
        CommandAppender.appendFields(downloadBuilder, fieldSeparator, "I", "G", "AF");
        String bmFooter = ZeroPadder.padWith(downloadBuilder.append(destYShift).append(lineEnd).toString(), graphicData);
        StringBuilder placementBuilder = new StringBuilder();
        CommandAppender.appendFields(placementBuilder, this.imageCommands, "1Y11000", positionY, positionX);
        this.imageCommands = placementBuilder.append(destYShift).append(lineEnd).toString();
        StringBuilder deleteBuilder = new StringBuilder();
        deleteBuilder.append(this.graphicCommands);
        CommandAppender.appendFields(deleteBuilder, fieldSeparator, "x", "G", "G");
        this.graphicCommands = deleteBuilder.append(destYShift).append(lineEnd).toString();
        StringBuilder packBuilder = new StringBuilder();
        packBuilder.append(this.graphicCommands);
        TripleAppender.append(packBuilder, fieldSeparator, "z", "G");
        this.graphicCommands = packBuilder.append(lineEnd).toString();
        return bmFooter;
    }
}
