/*
 * Turns one label layout into a single printer command script, stored in script. The constructor
 * builds it at once when the layout is not null. buildScript writes a fixed header, then a media
 * setup file whose key names depend on the brand, then counter definitions, then the text returned
 * by each element generator, and finally the closing commands. Every generator multiplies layout
 * measures by scale and measures y from labelHeight, so layout y and printer y run in opposite
 * directions. Ovals, images and text in the Android fonts are painted into a Bitmap and sent as
 * run-length raster data by bitmapToRaster. The counter field is shared: generators use CNTn$
 * references in the same element order in which buildScript numbered the definitions.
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
import android.widget.Toast;

import talvorix.posters.R;

import androidx.navigation.TextLayout;

import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterInfo;
import app.pelsavo.PrinterSettings;

import app.model.BarcodeEncoder2;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.CheckDigitCalculator;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ImageElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;

import app.logging.ErrorReporter;

import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;

import app.barcodes.CounterSource;

import app.database.ApplicatorsDatabase;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;

import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;
import app.listeners.ResourceStringMatcher3;

import java.util.ArrayList;

/**
 * Each instance builds one script. All state lives in public fields filled by the constructor, and
 * every generator reads scale, labelHeight, the resource strings and counter. If a generator runs
 * on an instance built with a null layout, it finds scale at 0 and the strings null.
 */
public class LabelScriptBuilder2
{
    public Context context;
    public Resources resources;
    public PrinterSettings printerSettings;
    public Document2 layout;
    public String labelId;
    public boolean isPreview;
    public ErrorReporter logger;
    /**
     * Every layout measure is multiplied by this before it goes into a command. The constructor
     * parses it from the printer's driver string, and it stays 0.0 when the layout is null.
     */
    public double scale = 0.0;

    /**
     * Localized resource strings that element fields are compared with using equals. They are
     * loaded only for a non-null layout, so otherwise they stay null.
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
    public String counterType;
    /**
     * Loaded from the show-text yes string. Every generator uses it as the visibility test, and
     * barcodeCommands also uses it as the Code 39 check-digit switch. The show-text tests
     * themselves compare against GeneralYES instead.
     */
    public String yesValue;
    /**
     * Separator written between commands. The PP/PRBUF line built in bitmapToRaster ends with a
     * literal \n instead.
     */
    public String newline;

    /**
     * Holds the output of buildScript, which sets it back to empty before rebuilding it.
     */
    public String script = "";
    /**
     * Label height in printer units; every generator subtracts a scaled layout y from it. With a
     * label height of 50 and scale 8 it is 400, the figure used in the examples in this class.
     */
    public int labelHeight = 0;
    /**
     * Shared by buildScript and the generators. buildScript numbers the counter definitions with
     * it and then sets it to 1. Each generator then writes CNT followed by the current value and
     * increments it, so each counter field takes the next number in element order.
     */
    public int counter = 0;


    /**
     * Stores its arguments. Only when the layout is not null does it load the strings, derive
     * scale and labelHeight and build the script, so script is complete when construction returns.
     * With a null layout, script stays empty.
     */
    public LabelScriptBuilder2 (PrinterSettings printerSettings, Document2 layout, String labelId, Context context, boolean isPreview)
    {
        this.printerSettings = printerSettings;
        this.layout = layout;
        this.labelId = labelId;
        this.context = context;
        this.isPreview = isPreview;

        // textCommands is the only user of this reporter; it records a failed bitmap creation
        // there.
        logger = new ErrorReporter (context);

        resources = context.getResources();

        if (layout != null)
        {
            newline = "\n";

            rotation0 = resources.getString (R.string.LIST_Values_TextRotation0);
            rotation90 = resources.getString (R.string.LIST_Values_TextRotation90);
            rotation180 = resources.getString (R.string.LIST_Values_TextRotation180);
            rotation270 = resources.getString (R.string.LIST_Values_TextRotation270);
            horizontalOrientation = resources.getString (R.string.LIST_Values_LineOrientationHorizontal);
            barcodeEan13 = resources.getString (R.string.LIST_Values_BarcodeFamilyEAN13);
            barcodeEan8 = resources.getString (R.string.LIST_Values_BarcodeFamilyEAN8);
            barcodeCode39 = resources.getString (R.string.LIST_Values_BarcodeFamilyCode39);
            barcodeCode39Extended = resources.getString (R.string.LIST_Values_BarcodeFamilyCode39Extended);
            barcodeCode128A = resources.getString (R.string.LIST_Values_BarcodeFamilyCode128A);
            barcodeCode128B = resources.getString (R.string.LIST_Values_BarcodeFamilyCode128B);
            barcodeCode128C = resources.getString (R.string.LIST_Values_BarcodeFamilyCode128C);
            counterType = resources.getString (R.string.LIST_Values_VariableTypeCounter);
            yesValue = context.getResources().getString (R.string.LIST_Values_BarcodeShowTextYes);

            // The printer configuration is looked up by brand and model. Its driver string must
            // parse as a number; otherwise parseDouble throws NumberFormatException and
            // construction stops before any script exists.
            String driver = new PrinterConfig (context, printerSettings.brand, printerSettings.model).driver;

            scale = Double.parseDouble (driver);
            // LabelFormat.labelHeight is a static string. A height of 50 at scale 8 gives 400, and
            // the cast truncates any fraction toward zero.
            labelHeight = (int) (Double.parseDouble (LabelFormat.labelHeight) * scale);

            // Runs last because it reads every field set above, including scale, labelHeight and
            // all the resource strings.
            buildScript();
        }
    }


    /**
     * Prints the TextItem elements as Codabar symbols. An element not marked visible is skipped.
     */
    public final String codabarCommands()
    {
        // Declared outside the loop. An element whose rotation matches none of the four strings
        // reuses the previous element's direction, and only a first such element sends N.
        String rotationString = "N";
        StringBuilder out = new StringBuilder();
        int textCount = layout.getCodabarCount();

        for (int a = 0; a < textCount; a++)
        {
            TextItem text = layout.getCodabar (a);

            if (text.visible.equals (yesValue))
            {
                // The calculator supplies sizeValue, a layout-unit extent of the symbol. Only the
                // 180 and 270 branches use it, scaling it and adding it to the origin.
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (text, context, null, null, null, printerSettings);
                // lineWidth is the bar height: 12 at scale 8 gives 96. BARSET below still receives
                // the unscaled lineWidth as well as this scaled value.
                String barHeight = Integer.toString ((int) (Double.parseDouble (text.lineWidth) * scale));
                int bearerPosX = 0;
                int bearerPosY = 0;

                // The shift is tested against the LabelRotation strings, while the direction below
                // is tested against the TextRotation strings held in the fields. With text on, the
                // origin moves 6 layout units (48 at scale 8): along y for 0 and 180, along x for
                // 90 and 270, with the sign set per rotation.
                if (text.showText.equals (context.getString (R.string.GeneralYES)))
                {
                    out.append ("BF ON");
                    out.append (newline);

                    if (text.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation0))) bearerPosY = (int) (scale * 6.0);
                    if (text.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation90))) bearerPosX = -(int) (scale * 6.0);
                    if (text.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation180))) bearerPosY = -(int) (scale * 6.0);
                    if (text.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation270))) bearerPosX = (int) (scale * 6.0);
                }
                else
                {
                    out.append ("BF OFF");
                    out.append (newline);
                }

                // The branches below may overwrite the shift set above. 90 replaces bearerPosY;
                // 180 replaces bearerPosX and adds to bearerPosY; 270 adds to bearerPosX and
                // replaces bearerPosY. The two blocks must therefore stay in this order.
                if (text.rotation.equals (rotation0))
                {
                    rotationString = "1";
                }

                if (text.rotation.equals (rotation90))
                {
                    rotationString = "2";
                    bearerPosY = -Integer.parseInt (barHeight);
                }

                // Worked case at scale 8 with label height 400: lineWidth 12 (barHeight 96), text
                // on, sizeValue 40, height 20 and posY 10. bearerPosY becomes -48 - 96 = -144 and
                // bearerPosX 320. The origin is then x 160 + 320 = 480 and y 400 + 144 - 96 - 80 =
                // 368.
                if (text.rotation.equals (rotation180))
                {
                    rotationString = "3";
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (text.rotation.equals (rotation270))
                {
                    rotationString = "4";
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                // The element's height field is used as the x position. Both coordinates are
                // truncated toward zero after scaling.
                String barcodePosX = Integer.toString ((int) (Double.parseDouble (text.height) * scale + bearerPosX));
                // For rotation 0 with text on and the same numbers, y is 400 - 48 - 96 - 80 = 176.
                String barcodePosY = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (text.posY) * scale));
                // The human-readable value is prefix, fillColor and suffix joined inside double
                // quotes, exactly as stored.
                String resultHri = "\"" + text.prefix + text.fillColor + text.suffix + "\"";

                // Writes back to the layout's TextItem, so the flag stays 1 on that object after
                // this call; BARSET reads it from there.
                text.readFlag = "1";

                out.append ("PP " + barcodePosX + "," + barcodePosY);
                out.append (newline + "AN 1");
                out.append (newline + "DIR " + rotationString);
                out.append (newline + "BARSET \"CODABAR\",");

                out.append (text.fontSize);
                out.append (",");
                out.append (text.lineWidth);
                out.append (",");
                out.append (text.readFlag);
                out.append (",");
                out.append (barHeight);
                out.append (newline);
                out.append ("");

                // A counter element prints the counter variable instead of its own data and takes
                // the next counter number. That number only matches the right definition if
                // buildScript defined counters in this same element order.
                if (!text.variableType.equals (counterType))
                {
                    out.append ("PRBAR " + resultHri + newline);
                }
                else
                {
                    out.append ("PRBAR CNT" + counter + "$" + newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String dataMatrixCommands()
    {
        // Both defaults sit outside the loop. An element whose rotation or error-correction string
        // matches nothing inherits the previous element's value, and only the first such element
        // gets 1 and 0.
        String rotationStringText = "1";
        String errorLevelText = "0";
        StringBuilder out = new StringBuilder();
        int dataMatrixCount = layout.dataMatrixCount();

        for (int a = 0; a < dataMatrixCount; a++)
        {
            DataMatrixItem dataMatrix = layout.dataMatrixItem (a);

            if (dataMatrix.visible.equals (yesValue))
            {
                // DataMatrix has no separate bar height; the scaled moduleSize takes that place in
                // the origin shift. With moduleSize 2 at scale 8 it is 16, and for 90 degrees
                // bearerPosY of -16 cancels the -16 in the y formula, leaving 400 - posY × scale.
                String barHeight = Integer.toString ((int) (Double.parseDouble (dataMatrix.moduleSize) * scale));
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (dataMatrix, context, null, null, dataMatrix, printerSettings);
                int bearerPosX = 0;
                int bearerPosY = 0;

                // Unlike the linear barcode generators, this one writes no BF command and applies
                // no 6-unit text shift.
                if (dataMatrix.rotation.equals (rotation90)) bearerPosY = -Integer.parseInt (barHeight);

                if (dataMatrix.rotation.equals (rotation180))
                {
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (dataMatrix.rotation.equals (rotation270))
                {
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                String barcodePosX = Integer.toString ((int) (Double.parseDouble (dataMatrix.height) * scale + bearerPosX));
                String barcodePosY = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (dataMatrix.posY) * scale));
                String resultHri = dataMatrix.fillColor;

                if (dataMatrix.rotation.equals (rotation0)) rotationStringText = "1";
                if (dataMatrix.rotation.equals (rotation90)) rotationStringText = "2";
                if (dataMatrix.rotation.equals (rotation180)) rotationStringText = "3";
                if (dataMatrix.rotation.equals (rotation270)) rotationStringText = "4";

                // Each error-correction string maps to a fixed BARSET value, and several strings
                // share one value. All ten tests run, and at most one can match a given string.
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC0))) errorLevelText = "0";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC2))) errorLevelText = "50";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC3))) errorLevelText = "50";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC6))) errorLevelText = "80";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC8))) errorLevelText = "100";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC9))) errorLevelText = "100";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC10))) errorLevelText = "100";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC11))) errorLevelText = "140";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC12))) errorLevelText = "140";
                if (dataMatrix.errorCorrection.equals (resources.getString (R.string.LIST_Values_DatamatrixErrorC26))) errorLevelText = "200";

                // Same value as barHeight above, computed again: moduleSize 2 at scale 8 gives 16.
                String moduleSizeText = Integer.toString ((int) (Double.parseDouble (dataMatrix.moduleSize) * scale));

                out.append ("PP " + barcodePosX + "," + barcodePosY);
                out.append (newline + "AN 1");
                out.append (newline + "DIR " + rotationStringText);
                out.append (newline + "BARSET \"DATAMATRIX\",1,1," + moduleSizeText + ",");
                out.append (errorLevelText);
                out.append (",5");
                out.append (newline);

                if (!dataMatrix.variableType.equals (counterType))
                {
                    // The payload is fillColor between quotes, exactly as stored.
                    out.append ("PRBAR \"" + resultHri + "\"" + newline);
                }
                else
                {
                    out.append ("PRBAR CNT" + counter + "$" + newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String interleaved2of5Commands()
    {
        // Starts as ? and, being outside the loop, carries the last matched direction into any
        // later element whose rotation is unknown.
        String rotationString = "?";
        StringBuilder out = new StringBuilder();
        int barcodeCount = layout.itf14Count();

        for (int a = 0; a < barcodeCount; a++)
        {
            Itf14Element itf = layout.itf14Item (a);

            if (itf.visible.equals (yesValue))
            {
                // strokeColor holds the family name. The tests below all run in sequence, and the
                // last one that matches decides useTextSize; a family matching none leaves it
                // false.
                String barcodeFamily = itf.strokeColor;
                // Families with a check digit use the text size as bearer offset
                boolean useTextSize = false;

                if (ResourceStringMatcher3.matchesResourceString (context, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD43);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD43);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily))
                {
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                // Built only for sizeValue, which the 180 and 270 shifts and both bearer drawings
                // below use.
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (itf, context, null, null, null, printerSettings);
                String barHeight = Integer.toString ((int) (Double.parseDouble (itf.lineWidth) * scale));
                int bearerPosX = 0;
                int bearerPosY = 0;

                // The show-text switch is compared with GeneralYES, not yesValue.
                if (itf.showText.equals (context.getString (R.string.GeneralYES)))
                {
                    out.append ("BF ON");
                    out.append (newline);

                    // When useTextSize is true, itf.lineWidth (not the local barHeight) sets the
                    // shift; otherwise it is 6 units.
                    if (itf.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation0))) bearerPosY = (int) (useTextSize ? Double.parseDouble (itf.lineWidth) * scale : scale * 6.0);
                    if (itf.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation90))) bearerPosX = -(int) (useTextSize ? Double.parseDouble (itf.lineWidth) * scale : scale * 6.0);
                    if (itf.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation180))) bearerPosY = -(int) (useTextSize ? Double.parseDouble (itf.lineWidth) * scale : scale * 6.0);
                    if (itf.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation270))) bearerPosX = (int) (useTextSize ? Double.parseDouble (itf.lineWidth) * scale : 6.0 * scale);
                }
                else
                {
                    out.append ("BF OFF");
                    out.append (newline);
                }

                // As in codabarCommands, these rotation branches overwrite or add to the shift set
                // just above, so the two blocks must keep this order.
                if (itf.rotation.equals (rotation0))
                {
                    rotationString = "1";
                }

                if (itf.rotation.equals (rotation90))
                {
                    rotationString = "2";
                    bearerPosY = -Integer.parseInt (barHeight);
                }

                if (itf.rotation.equals (rotation180))
                {
                    rotationString = "3";
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (itf.rotation.equals (rotation270))
                {
                    rotationString = "4";
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                // barcodePosX0 and barcodePosY0 are the symbol origin. Both bearer drawings are
                // placed relative to them, so they must be computed before either drawing.
                String barcodePosX0 = Integer.toString ((int) (Double.parseDouble (itf.height) * scale + bearerPosX));
                String barcodePosY0 = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (itf.posY) * scale));

                // Bearer box around the symbol
                if (itf.barType.equals (resources.getString (R.string.LIST_Values_BarcodeITF14BarType3)))
                {
                    // Worked case for rotation 0 at scale 8: barWidth 1, barHeight 96, text on
                    // with the 6-unit shift (bearerPosY 48), height 20 and posY 10, so
                    // barcodePosX0 is 160 and barcodePosY0 is 176. Then x1 = 160 - 8 = 152 and y1
                    // = 8 + 176 = 184.
                    String x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - Double.parseDouble (itf.barWidth) * scale));
                    String y1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * scale + Double.parseDouble (barcodePosY0)));
                    // The outline thickness is bearerThickness scaled: 2 at scale 8 gives 16.
                    String height = Integer.toString ((int) (scale * Double.parseDouble (itf.bearerThickness)));
                    String barHeight2;
                    String xPos1;

                    if (itf.rotation.equals (rotation0))
                    {
                        // Two scaled bar widths plus the bar height plus the text shift: 16 + 96 +
                        // 48 = 160 in the worked case.
                        xPos1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + (Double.parseDouble (barHeight) + bearerPosY)));
                        // Two scaled bar widths plus sizeValue stretched by 1.1. With sizeValue 40
                        // that is 16 + 352 = 368, so PRBOX receives 160, 368 and the thickness.
                        barHeight2 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (calculator.sizeValue) * (scale * 1.1)));
                    }
                    else if (itf.rotation.equals (rotation90))
                    {
                        // For 90 degrees the two extents swap roles. The stretched length goes
                        // into xPos1, the bar height plus the absolute x shift goes into
                        // barHeight2, and y1 moves back by the stretched length.
                        y1 = Integer.toString ((int) (Double.parseDouble (barcodePosY0) - Double.parseDouble (calculator.sizeValue) * scale * 1.1));
                        barHeight2 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + (Double.parseDouble (barHeight) + Math.abs (bearerPosX))));
                        xPos1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (calculator.sizeValue) * (scale * 1.1)));
                    }
                    else if (itf.rotation.equals (rotation180))
                    {
                        // For 180 degrees bearerPosX has already added sizeValue × scale to
                        // barcodePosX0. So x1 moves back by the stretched length plus two bar
                        // widths, and y1 drops by the full xPos1.
                        xPos1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Math.abs (bearerPosY)));
                        barHeight2 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (calculator.sizeValue) * (scale * 1.1)));
                        y1 = Integer.toString ((int) (Double.parseDouble (barcodePosY0) - Double.parseDouble (xPos1)));
                        x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - Double.parseDouble (calculator.sizeValue) * (scale * 1.1) - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                    }
                    else
                    {
                        // This branch serves 270 and any unknown rotation. x1 takes bearerPosX
                        // back out of the origin, and barHeight2 adds bearerPosX to two scaled bar
                        // widths.
                        y1 = Integer.toString ((int) (Double.parseDouble (barcodePosY0) - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                        x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - bearerPosX - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                        barHeight2 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + bearerPosX));
                        xPos1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (calculator.sizeValue) * (scale * 1.1)));
                    }

                    // The box always uses DIR 1; the rotation only changes which extent goes into
                    // each PRBOX field.
                    out.append ("PP " + x1 + "," + y1);
                    out.append (newline + "DIR 1");
                    out.append (newline + "AN 1");
                    out.append (newline + "PRBOX " + xPos1 + ",");
                    out.append (barHeight2 + ",");
                    out.append (height);
                    out.append (newline);
                }

                // Bearer bars above and below the symbol
                if (itf.barType.equals (resources.getString (R.string.LIST_Values_BarcodeITF14BarType2)))
                {
                    // Same starting corner as the box: in the worked case x1 = 152 and y1 = 184.
                    String x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - Double.parseDouble (itf.barWidth) * scale));
                    String y1 = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * scale + Double.parseDouble (barcodePosY0)));
                    int y2;

                    // Without text, y2 is 0. With text, it is the same shift used for the origin:
                    // lineWidth × scale or 6 × scale.
                    if (itf.showText.equals (context.getString (R.string.GeneralYES)))
                    {
                        y2 = (int) (useTextSize ? scale * Double.parseDouble (itf.lineWidth) : 6.0 * scale);
                    }
                    else
                    {
                        y2 = 0;
                    }

                    // x2 is the distance between the two bearer bars: shift y2, plus two scaled
                    // bar widths, plus the bar height. In the example above that is 0 + 16 + 80 =
                    // 96. The local bearerWidth is the first PL value (368 there), and y, from
                    // itf.bearerThickness, is the second.
                    int x2 = y2 + (int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (barHeight));
                    String y = Integer.toString ((int) (Double.parseDouble (itf.bearerThickness) * scale));
                    String bearerWidth = Integer.toString ((int) (Double.parseDouble (itf.barWidth) * (scale * 2.0) + Double.parseDouble (calculator.sizeValue) * (scale * 1.1)));
                    String x3;
                    String y3;
                    String rotation;

                    // For rotation 0 the second bar keeps x and moves x2 along y, drawn with DIR
                    // 1. For 90 and for 270 or unknown, it moves x2 along x and both bars use DIR
                    // 4. For 180, x1 is reset to the far end and the second bar sits x2 lower in
                    // y.
                    if (!itf.rotation.equals (rotation0))
                    {
                        if (itf.rotation.equals (rotation90))
                        {
                            y3 = Integer.toString ((int) (Double.parseDouble (barcodePosY0) - Double.parseDouble (calculator.sizeValue) * scale * 1.1));
                            x3 = Integer.toString ((int) (Double.parseDouble (x1) + x2));
                            y1 = y3;
                            rotation = "4";
                        }
                        else if (itf.rotation.equals (rotation180))
                        {
                            x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - Double.parseDouble (calculator.sizeValue) * (scale * 1.1) - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                            y3 = Integer.toString ((int) (Double.parseDouble (y1) - x2));
                            x3 = x1;
                            rotation = "1";
                        }
                        else
                        {
                            y3 = Integer.toString ((int) (Double.parseDouble (barcodePosY0) - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                            x1 = Integer.toString ((int) (Double.parseDouble (barcodePosX0) - bearerPosX - Double.parseDouble (itf.barWidth) * (scale * 2.0)));
                            x3 = Integer.toString ((int) (Double.parseDouble (x1) + x2));
                            y1 = y3;
                            rotation = "4";
                        }
                    }
                    else
                    {
                        // Worked case without text: x2 = 0 + 16 + 96 = 112. The first bar starts
                        // at 152,184 and the second at 152,296.
                        y3 = Integer.toString ((int) (Double.parseDouble (y1) + x2));
                        x3 = x1;
                        rotation = "1";
                    }

                    // Each bar is one PL line with bearerWidth and y, written with its own PP, AN
                    // and DIR because each needs its own origin.
                    out.append ("PP " + x1 + "," + y1);
                    out.append (newline + "AN 1");
                    out.append (newline + "DIR " + rotation);
                    out.append (newline + "PL " + bearerWidth + ",");
                    out.append (y);
                    out.append (newline + "PP " + x3 + "," + y3);
                    out.append (newline + "AN 1");
                    out.append (newline + "DIR " + rotation);
                    out.append (newline + "PL " + bearerWidth + ",");
                    out.append (y);
                    out.append (newline);
                }

                // The check digit always uses MOD0, whatever the family. Only the first 13 chars
                // of itf.fillColor are kept and the computed digit is appended, giving 14. A code
                // shorter than 13 chars throws StringIndexOutOfBoundsException.
                CheckDigitCalculator mod = new CheckDigitCalculator (itf.fillColor, context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0), this.context);

                String checkDigit = mod.checkDigit;
                String resultBarcode = "\"" + itf.fillColor.substring (0, 13) + checkDigit + "\"";

                out.append ("PP " + barcodePosX0 + "," + barcodePosY0);
                out.append (newline + "AN 1");
                out.append (newline + "DIR " + rotationString);
                // BARSET takes fontSize and fontFamily as stored, then 1 and the scaled bar
                // height.
                out.append (newline + "BARSET \"INT2OF5\",");

                out.append (itf.fontSize);
                out.append (",");
                out.append (itf.fontFamily + ",1," + barHeight);
                out.append (newline);
                out.append ("");

                // A counter element does not send the check-digit result computed above; the
                // printer receives only the counter variable.
                if (!itf.variableType.equals (counterType))
                {
                    out.append ("PRBAR " + resultBarcode + newline);
                }
                else
                {
                    out.append ("PRBAR CNT" + counter + "$" + newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String pdf417Commands()
    {
        // Starts as 0 and is replaced only by a matching rotation, so a first element with an
        // unknown rotation sends DIR 0. errorLevel likewise keeps its last value from one element
        // to the next.
        String rotationString = "0";
        String errorLevel = "1";
        StringBuilder out = new StringBuilder();
        int shapeCount = layout.shapeCount();

        for (int a = 0; a < shapeCount; a++)
        {
            // The ShapeElement carries the PDF417 settings. textAlign holds the error level,
            // shadowColor the style, fontName a number placed after the fixed BARSET fields, and
            // fillColor the data.
            ShapeElement shape = layout.shapeItem (a);

            if (shape.visible.equals (yesValue))
            {
                if (shape.rotation.equals (rotation0)) rotationString = "1";
                if (shape.rotation.equals (rotation90)) rotationString = "2";
                if (shape.rotation.equals (rotation180)) rotationString = "3";
                if (shape.rotation.equals (rotation270)) rotationString = "4";

                // The calculator supplies resultText, used as the symbol height in layout units,
                // and sizeValue for the 180 and 270 shifts.
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (shape, context, null, shape, null, printerSettings);
                // resultText 5 at scale 8 gives barcodeHeight 40. That value also drives the 90,
                // 180 and 270 shifts below.
                String barcodeHeight = Integer.toString ((int) (Double.parseDouble (calculator.resultText) * scale));
                int bearerPosX = 0;
                int bearerPosY = 0;

                if (shape.rotation.equals (rotation90)) bearerPosY = -Integer.parseInt (barcodeHeight);

                if (shape.rotation.equals (rotation180))
                {
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barcodeHeight);
                }

                if (shape.rotation.equals (rotation270))
                {
                    bearerPosX += Integer.parseInt (barcodeHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barcodeHeight));
                }

                String barcodePosX = Integer.toString ((int) (Double.parseDouble (shape.height) * scale + bearerPosX));
                String barcodePosY = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barcodeHeight) - Double.parseDouble (shape.posY) * scale));

                // The nine error-level strings map to BARSET values 0 to 5, and the four highest
                // all map to 5. An unmatched string keeps the earlier value.
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel0))) errorLevel = "0";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel2))) errorLevel = "1";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel6))) errorLevel = "2";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel14))) errorLevel = "3";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel30))) errorLevel = "4";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel62))) errorLevel = "5";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel126))) errorLevel = "5";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel254))) errorLevel = "5";
                if (shape.textAlign.equals (resources.getString (R.string.LIST_Values_PDF417ErrorLevel510))) errorLevel = "5";

                // Any style other than the standard string is sent as 1.
                String type = shape.shadowColor.equals (resources.getString (R.string.LIST_Values_PDF417StyleStandard)) ? "0" : "1";

                String resultBarcode = shape.fillColor;
                // Multiplying by 1.0 leaves the value unchanged and the cast truncates, so 2.9
                // becomes 2. A non-numeric fontName throws NumberFormatException.
                String ratioNarrow = Integer.toString ((int) (Double.parseDouble (shape.fontName) * 1.0));
                // Built in one concatenation and appended whole. As with DataMatrix, no BF command
                // is written first.
                String sb = "PP " + barcodePosX + "," +
                        barcodePosY +
                        newline + "AN 1" +
                        newline + "DIR " + rotationString +
                        newline + "BARSET \"PDF417\",1,1,2," +
                        ratioNarrow +
                        "," +
                        errorLevel +
                        ",1,2,0,1," +
                        type +
                        newline;

                out.append (sb);

                if (!shape.variableType.equals (counterType))
                {
                    out.append ("PRBAR \"" + resultBarcode + "\"" + newline);
                }
                else
                {
                    out.append ("PRBAR CNT" + counter + "$" + newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String qrCommands()
    {
        // The four error strings replace this default with 1 to 4. An element matching none of
        // them inherits the previous element's value, so only a first unmatched element sends H
        // itself.
        String errorCorrection = "H";
        StringBuilder out = new StringBuilder();
        int count = layout.qrCount();

        for (int a = 0; a < count; a++)
        {
            // ImageElement is read as a QR element: shadowColor sets the size, borderColor the
            // error level, fontName the model and fillColor the content.
            ImageElement qr = layout.qrItem (a);

            if (qr.visible.equals (yesValue))
            {
                // shadowColor 2 at scale 8 gives an extent of 16 for the origin shift.
                String barHeight = Integer.toString ((int) (Double.parseDouble (qr.shadowColor) * scale));
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (qr, context, qr, null, null, printerSettings);
                int bearerPosX = 0;
                int bearerPosY = 0;

                if (qr.rotation.equals (rotation90)) bearerPosY = -Integer.parseInt (barHeight);

                if (qr.rotation.equals (rotation180))
                {
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (qr.rotation.equals (rotation270))
                {
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                String barcodePosX = Integer.toString ((int) (Double.parseDouble (qr.height) * scale + bearerPosX));
                String barcodePosY = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (qr.posY) * scale));
                String resultContent = qr.fillColor;

                if (qr.borderColor.equals (resources.getString (R.string.LIST_Values_QRErrorH))) errorCorrection = "3";
                if (qr.borderColor.equals (resources.getString (R.string.LIST_Values_QRErrorL))) errorCorrection = "1";
                if (qr.borderColor.equals (resources.getString (R.string.LIST_Values_QRErrorQ))) errorCorrection = "4";
                if (qr.borderColor.equals (resources.getString (R.string.LIST_Values_QRErrorM))) errorCorrection = "2";

                // Model 2 unless the Model 1 string matches.
                String model = "2";

                if (qr.fontName.equals (resources.getString (R.string.LIST_Values_QRModel1))) model = "1";

                // Half the scaled shadowColor, truncated: shadowColor 2 at scale 8 gives 8, and
                // 1.5 gives 6.
                String moduleSize = Integer.toString ((int) (Double.parseDouble (qr.shadowColor) * scale / 2.0));

                // BF ON from an earlier barcode with text is still on, so each QR switches it off
                // first.
                out.append ("BF OFF");
                out.append (newline + "PP " + barcodePosX + "," + barcodePosY);
                out.append (newline + "AN 1");
                // DIR is fixed at 1. The rotation therefore affects only the origin computed above
                // and is never sent as a direction.
                out.append (newline + "DIR " + "1");
                out.append (newline + "BARSET \"QRCODE\",1,1," + moduleSize + ",");
                out.append (model + "," + errorCorrection);
                out.append (newline);

                if (!qr.variableType.equals (counterType))
                {
                    out.append ("PRBAR \"" + resultContent + "\"" + newline);
                }
                else
                {
                    out.append ("PRBAR CNT" + counter + "$" + newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    /**
     * Prints BaseElement items. visible is the visibility flag, strokeColor the family, fillColor
     * the data and checkDigit the Code 39 check-digit flag. fontFamily, fontSize and alignment are the
     * BARSET values, and alignment is also the shift when bold.
     */
    public final String barcodeCommands()
    {
        // Both are declared outside the loop. An element whose family is not handled below keeps
        // the previous element's BARSET name, or ? for the first.
        String barcodeType = "?";
        String rotationString = "?";
        StringBuilder out = new StringBuilder();
        int count = layout.baseCount();

        for (int a = 0; a < count; a++)
        {
            BaseElement base = layout.baseItem (a);

            if (base.visible.equals (yesValue))
            {
                // Same family scan as in interleaved2of5Commands. Here it decides whether the text
                // shift is alignment × scale or 6 × scale.
                String barcodeFamily = base.strokeColor;
                // Families with a check digit use the text size as bearer offset
                boolean useTextSize = false;

                if (ResourceStringMatcher3.matchesResourceString (context, R.string.LIST_Values_BarcodeFamilyEAN13, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyEAN8, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyITF14, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD43);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39Extended, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD43);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCodabar, barcodeFamily))
                {
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128A, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128B, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128C, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD103);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyGS1128, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = true;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyQR, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyPDF417, barcodeFamily))
                {
                    context.getResources().getString (R.string.LIST_Values_CheckDigitMOD0);
                    useTextSize = false;
                }

                // sizeValue from this calculator drives the 180 and 270 origin shifts.
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (base, context, null, null, null, printerSettings);
                // lineWidth is the bar height: 12 at scale 8 gives 96.
                String barHeight = Integer.toString ((int) (Double.parseDouble (base.lineWidth) * scale));
                int bearerPosX = 0;
                int bearerPosY = 0;

                if (base.showText.equals (context.getString (R.string.GeneralYES)))
                {
                    out.append ("BF ON");
                    out.append (newline);

                    // With useTextSize set, alignment 3 at scale 8 gives a shift of 24 instead of
                    // the fixed 48.
                    if (base.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation0))) bearerPosY = useTextSize ? (int) (Double.parseDouble (base.alignment) * scale) : (int) (scale * 6.0);
                    if (base.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation90))) bearerPosX = -(int) (useTextSize ? Double.parseDouble (base.alignment) * scale : scale * 6.0);
                    if (base.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation180))) bearerPosY = -(int) (useTextSize ? Double.parseDouble (base.alignment) * scale : scale * 6.0);
                    if (base.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation270))) bearerPosX = (int) (useTextSize ? Double.parseDouble (base.alignment) * scale : scale * 6.0);
                }
                else
                {
                    out.append ("BF OFF");
                    out.append (newline);
                }

                if (base.rotation.equals (rotation0))
                {
                    rotationString = "1";
                }

                if (base.rotation.equals (rotation90))
                {
                    rotationString = "2";
                    bearerPosY = -Integer.parseInt (barHeight);
                }

                if (base.rotation.equals (rotation180))
                {
                    rotationString = "3";
                    bearerPosX = (int) (Double.parseDouble (calculator.sizeValue) * scale);
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (base.rotation.equals (rotation270))
                {
                    rotationString = "4";
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                // Worked case for rotation 270 at scale 8: text on with the 6-unit shift,
                // barHeight 96, sizeValue 40, height 20 and posY 10. bearerPosX is 48 + 96 = 144
                // and bearerPosY 320 - 96 = 224. So x is 160 + 144 = 304 and y is 400 - 224 - 96 -
                // 80 = 0.
                String barcodePosX4 = Integer.toString ((int) (Double.parseDouble (base.height) * scale + bearerPosX));
                String barcodePosY4 = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (base.posY) * scale));
                String resultBarcode;

                // The encoder is built for every element, but only the two EAN families use its
                // output; the other families send fillColor.
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder (base.strokeColor, base.checkDigit, base.fillColor, context, false);

                if (base.strokeColor.equals (barcodeEan13))
                {
                    // Keeps the first 12 characters of the encoded value; a shorter value throws
                    // StringIndexOutOfBoundsException. fontFamily is overwritten on the layout
                    // element, so BARSET gets 2 for EAN-13 whatever was stored.
                    resultBarcode = "\"" + barcodeEncoder.encode().substring (0, 12) + "\"";
                    base.fontFamily = "2";
                    barcodeType = "EAN13";
                }
                else
                {
                    // Any family other than EAN-13 starts with an empty payload. A family matched
                    // by none of the tests below therefore writes PRBAR with no data and the
                    // previous barcodeType.
                    resultBarcode = "";
                }

                if (base.strokeColor.equals (barcodeEan8))
                {
                    // EAN-8 keeps 7 encoded characters. fontFamily is not overwritten here, so the
                    // stored value is sent.
                    resultBarcode = "\"" + barcodeEncoder.encode().substring (0, 7) + "\"";
                    barcodeType = "EAN8";
                }

                if (base.strokeColor.equals (barcodeCode39) || base.strokeColor.equals (barcodeCode39Extended))
                {
                    // The MOD43 digit is appended only when checkDigit equals yesValue; otherwise
                    // the data goes out unchanged.
                    String checkDigit = base.checkDigit.equals (yesValue)
                            ? new CheckDigitCalculator (base.fillColor, context.getResources().getString (R.string.LIST_Values_CheckDigitMOD43), context).checkDigit
                            : "";
                    resultBarcode = "\"" + base.fillColor + checkDigit + "\"";
                    barcodeType = "CODE39";
                }

                // The three Code 128 variants differ only in the BARSET name; the data is sent as
                // stored, between quotes.
                if (base.strokeColor.equals (barcodeCode128A) || base.strokeColor.equals (barcodeCode128B) || base.strokeColor.equals (barcodeCode128C))
                {
                    if (base.strokeColor.equals (barcodeCode128B)) barcodeType = "CODE128B";
                    if (base.strokeColor.equals (barcodeCode128C)) barcodeType = "CODE128C";
                    if (base.strokeColor.equals (barcodeCode128A)) barcodeType = "CODE128A";

                    resultBarcode = "\"" + base.fillColor + "\"";
                }

                out.append ("PP " + barcodePosX4 + "," + barcodePosY4);
                out.append (newline + "AN 1");
                out.append (newline + "DIR " + rotationString);
                out.append (newline + "BARSET \"" + barcodeType + "\",");

                // The BARSET fields are fontFamily, fontSize, alignment and the scaled bar height,
                // in that order.
                out.append (base.fontFamily);
                out.append (",");
                out.append (base.fontSize);
                out.append (",");
                out.append (base.alignment);
                out.append (",");
                out.append (barHeight);
                out.append (newline);
                out.append ("");

                if (!base.variableType.equals (counterType))
                {
                    out.append ("PRBAR " + resultBarcode + newline);
                }
                else
                {
                    // The newline is appended separately here, and the output matches the other
                    // generators.
                    out.append ("PRBAR CNT" + counter + "$");
                    out.append (newline);
                    counter++;
                }
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String ovalCommands()
    {
        StringBuilder out = new StringBuilder();
        // Every LineElement is drawn as an ellipse outline. No visibility flag is checked, so
        // hidden elements print too.
        int count = layout.lineCount();

        for (int a = 0; a < count; a++)
        {
            LineElement line = layout.lineAt (a);
            // zIndex is the outline width in layout units. A value of 0.1 at scale 8 gives 0.8,
            // which the next test raises to 1.0 so the outline is never thinner than one pixel.
            double strokeWidth = Double.parseDouble (line.zIndex) * scale;
            int boxHeight = (int) (Double.parseDouble (line.height) * scale);
            int boxWidth = (int) (Double.parseDouble (line.width) * scale);
            String widthText = line.width;
            String heightText = line.height;
            Paint paint = new Paint();

            paint.setColor (Color.BLACK);
            paint.setStyle (Paint.Style.STROKE);

            if (strokeWidth < 1.0) strokeWidth = 1.0;

            paint.setStrokeWidth ((float) strokeWidth);

            // Despite its name this holds an extent: the bitmap width for the 90-degree text
            // rotation string, the height otherwise. It is subtracted from labelHeight to get the
            // raster y.
            int rotation = line.rotation.equals (resources.getString (R.string.LIST_Values_TextRotation90)) ? boxWidth : boxHeight;

            // RGB_565 has no alpha channel, so getPixel reports every pixel as opaque and the
            // threshold decides by colour alone. A box that scales to 0 in either direction makes
            // createBitmap throw IllegalArgumentException, and nothing here catches it.
            Bitmap cache = Bitmap.createBitmap (boxWidth, boxHeight, Bitmap.Config.RGB_565);
            // Insetting by half the stroke keeps the outline inside the bitmap. Stroke 8 gives
            // inset 4, so a 160 by 80 box draws the oval within 4,4 and 156,76.
            int inset = (int) (strokeWidth / 2.0);
            RectF rect = new RectF (inset, inset, boxWidth - inset, boxHeight - inset);
            Canvas canvas = new Canvas();
            canvas.setBitmap (cache);
            canvas.drawColor (Color.WHITE);
            canvas.drawOval (rect, paint);

            // Example at scale 8, rotation 0: height 10 (80 pixels) and top 5 give 400 - 80 - 40 =
            // 280.
            String posY = Integer.toString ((int) (labelHeight - rotation - Double.parseDouble (line.top) * scale));
            // The layout width and height strings are passed unscaled; bitmapToRaster multiplies
            // them by scale again, reaching the bitmap's pixel size. threshold true counts any
            // dark pixel as a dot, not only exact black.
            out.append (bitmapToRaster (cache, widthText, heightText, line.left, posY, line.rotation, true));
        }

        return out.toString();
    }


    public final String lineCommands()
    {
        String direction;
        StringBuilder out = new StringBuilder();
        int strokeCount = layout.strokeCount();

        for (int a = 0; a < strokeCount; a++)
        {
            // StrokeElement fields are read as follows: zIndex is the visibility flag, x the
            // orientation, rotation the length, y the thickness, and width and height the
            // position.
            StrokeElement stroke = layout.strokeItem (a);

            if (stroke.zIndex.equals (yesValue))
            {
                // Only the horizontal orientation string selects direction 1; any other value,
                // including an unknown one, draws with direction 2.
                if (stroke.x.equals (horizontalOrientation))
                {
                    direction = "1";
                }
                else
                {
                    direction = "2";
                }

                // Example at scale 8: length 50 gives 400, thickness 0.5 gives 4, x 10 gives 80,
                // and y 10 gives 400 - 80 = 320.
                String length = Integer.toString ((int) (Double.parseDouble (stroke.rotation) * scale));
                String width = Integer.toString ((int) (Double.parseDouble (stroke.y) * scale));
                String posX = Integer.toString ((int) (Double.parseDouble (stroke.width) * scale));
                // Only the start point is measured from labelHeight; unlike the barcode origins,
                // no extent of the line is subtracted.
                String posY = Integer.toString (labelHeight - (int) (Double.parseDouble (stroke.height) * scale));

                out.append ("PP ");
                out.append (posX);
                out.append (",");
                out.append (posY);
                out.append (newline);
                out.append ("AN 1");
                out.append (newline);
                out.append ("DIR ");
                out.append (direction);
                out.append (newline);
                out.append ("PL ");
                out.append (width);
                out.append (",");
                out.append (length);
                out.append (newline);
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String imageCommands()
    {
        StringBuilder out = new StringBuilder();
        int imageCount = layout.imageItemCount();

        for (int a = 0; a < imageCount; a++)
        {
            ImageItem image = layout.imageItem (a);
            Bitmap input;

            // The default marker string selects the bundled placeholder drawable instead of a file
            // path.
            if (image.path.equals (context.getString (R.string.GeneralDefault)))
            {
                input = BitmapFactory.decodeResource (context.getResources(), R.drawable.picture_default);
            }
            else
            {
                // decodeFile returns null for a missing or undecodable file; such an image is
                // skipped.
                input = BitmapFactory.decodeFile (image.path);
            }

            if (input == null) continue;

            // The box size is in printer pixels. The matrix scales each axis separately, so the
            // source aspect ratio is not kept: a 200 by 100 source in a 160 by 160 box scales by
            // 0.8 and 1.6.
            int boxWidth = (int) (Double.parseDouble (image.width) * scale);
            int boxHeight = (int) (Double.parseDouble (image.height) * scale);
            int sourceWidth = input.getWidth();
            int sourceHeight = input.getHeight();
            Matrix stretch = Matrices.createScaleMatrix ((float) boxWidth / sourceWidth, (float) boxHeight / sourceHeight);
            Bitmap resized = Bitmap.createBitmap (input, 0, 0, sourceWidth, sourceHeight, stretch, false);
            // createBitmap can return the source itself when the transform leaves it unchanged.
            // Recycling it in that case would free the bitmap that is still needed below.
            if (resized != input) input.recycle();

            // Example at scale 8: height 10 gives boxHeight 80, and top 5 gives 400 - 80 - 40 =
            // 280. The same formula is used for every rotation.
            String posY = Integer.toString ((int) (labelHeight - boxHeight - Double.parseDouble (image.top) * scale));
            // threshold is true, so dark colours in the picture also become dots, not only exact
            // black.
            out.append (bitmapToRaster (resized, image.width, image.height, image.left, posY, image.rotation, true));
        }

        return out.toString();
    }


    public final String boxCommands()
    {
        StringBuilder out = new StringBuilder();
        int arrowCount = layout.arrowCount();

        for (int a = 0; a < arrowCount; a++)
        {
            // ArrowElement fields are read as follows: visible is the flag, width and height the
            // extents, opacity the outline thickness, and left and top the position.
            ArrowElement arrow = layout.arrowItem (a);

            if (arrow.visible.equals (yesValue))
            {
                String posX;
                String posY;

                // Rotation 0 keeps width and height; every other rotation string swaps them.
                if (arrow.rotation.equals (rotation0))
                {
                    posX = arrow.width;
                    posY = arrow.height;
                }
                else
                {
                    posX = arrow.height;
                    posY = arrow.width;
                }

                // Example at scale 8, rotation 0: opacity 1 gives thickness 8. Width 30 gives
                // posX2 = 8 + 240 = 248, height 20 gives posY2 = 8 + 160 = 168, and top 5 gives
                // posY3 = 400 - 168 - 40 = 192. PRBOX then receives 168, 248 and 8.
                String width = Integer.toString ((int) (Double.parseDouble (arrow.opacity) * scale));
                String posX2 = Integer.toString (Integer.parseInt (width) + (int) (Double.parseDouble (posX) * scale));
                String posY2 = Integer.toString (Integer.parseInt (width) + (int) (Double.parseDouble (posY) * scale));
                String left = Integer.toString ((int) (Double.parseDouble (arrow.left) * scale));
                String posY3 = Integer.toString (labelHeight - Integer.parseInt (posY2) - (int) (Double.parseDouble (arrow.top) * scale));
                out.append ("PP ");
                out.append (left);
                out.append (",");
                out.append (posY3);
                out.append (newline);
                out.append ("DIR 1");
                out.append (newline);
                out.append ("AN 1");
                out.append (newline);
                out.append ("PRBOX " + posY2 + ",");
                out.append (posX2 + ",");
                out.append (width);
                out.append (newline);
            }
            else
            {
                continue;
            }
        }

        return out.toString();
    }


    public final String textCommands (ArrayList<LabelElement> elements)
    {
        // Flags derived from the font name. isPdf sends the element down the bitmap path; isBold
        // and isItalic decide which typeface styles that path may apply.
        boolean isPdf;
        boolean isItalic;
        boolean isBold;
        StringBuilder out = new StringBuilder();
        // rows and space live across iterations, but every rotation branch sets both before they
        // are used.
        int rows = 0;
        int space = 0;

        for (int a = 0; a < elements.size(); a++)
        {
            // LabelElement fields are read as follows: fontFamily is the show flag, x the variable
            // type, zIndex the font name, width the text, strokeColor the height, fontSize the
            // character width, fillColor the style, height the rotation, and rotation and opacity
            // the x and y position.
            LabelElement text = elements.get (a);

            // The loop ends at the first null element and skips one whose show flag is NO.
            if (text == null) break;

            // A null show flag is written back as YES, so the element prints and later readers of
            // the layout see the filled value.
            if (text.fontFamily == null)
            {
                text.fontFamily = resources.getString (R.string.GeneralYES);
            }

            if (text.fontFamily.equals (resources.getString (R.string.GeneralNO))) continue;

            // A counter element has its font name replaced on the layout element, and the matching
            // test further down sets isPdf false, so it takes the printer-font path.
            if (text.x.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                text.zIndex = "Swiss 721 BT";
            }

            String resultFontName = text.zIndex;
            // Android fonts are rendered to a bitmap, printer fonts are sent as text
            isPdf = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, resultFontName, "Android Sans Serif");
            // isItalic first records whether the name is the serif Android font. The chain below
            // then resets all three flags for each known printer font name, and the last matching
            // test wins.
            isItalic = resultFontName.equals ("Android Serif");

            if (isItalic)
            {
                isPdf = true;
                isBold = true;
            }
            else
            {
                isBold = isPdf;
            }

            if (resultFontName.equals ("Android Monospace"))
            {
                isPdf = true;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("Zebra Font 0"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Helvetica bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Helvetica bold prop."))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Times Roman Regular"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Times Roman Bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Times Roman Italic"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Presentation Bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Letter Gothic"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Prestige Elite"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Prestige Elite Bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC Courier"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Courier Bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("TEC OCR A"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC OCR B"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("TEC Helvetica Italic"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Sato Helvetica B.Prop. Spacing"))
            {
                isPdf = false;
                isItalic = true;
                isBold = true;
            }

            if (resultFontName.equals ("Sato Helvetica B.Fixed Spacing"))
            {
                isPdf = false;
                isItalic = true;
                isBold = true;
            }

            if (resultFontName.equals ("Helvetica Roman"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Helvetica Bold"))
            {
                isPdf = false;
                isItalic = true;
                isBold = true;
            }

            if (resultFontName.equals ("Baskerville"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Brush Script"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Monospace 821"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Swiss Light"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Monospace 821"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("Swiss 721 "))
            {
                isPdf = false;
                isItalic = true;
                isBold = true;
            }

            if (resultFontName.equals ("Swiss 721 bold"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("Godex True Type Font"))
            {
                isPdf = false;
                isItalic = true;
                isBold = true;
            }

            if (resultFontName.equals ("0"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Argox internal font"))
            {
                isPdf = false;
                isItalic = false;
                isBold = false;
            }

            if (resultFontName.equals ("Argox reversed font"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            // isNativeFont marks the names that the printer-font path may keep; every other name
            // is replaced there by the fallback font.
            boolean isNativeFont = resultFontName.equals ("Monospace 821 BT");

            if (isNativeFont)
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
            }

            if (resultFontName.equals ("Monospace 821 Bold BT"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
                isNativeFont = true;
            }

            if (resultFontName.equals ("OCR-A BT"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
                isNativeFont = true;
            }

            if (resultFontName.equals ("OCR-B 10 Pitch BT"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
                isNativeFont = true;
            }

            if (resultFontName.equals ("Swiss 721 BT"))
            {
                isPdf = false;
                isItalic = true;
                isBold = false;
                isNativeFont = true;
            }

            if (resultFontName.equals ("Swiss 721 Bold BT"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
                isNativeFont = true;
            }

            if (resultFontName.equals ("Swiss 721 Bold Condensed BT"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
                isNativeFont = true;
            }

            if (resultFontName.equals ("Datamax Font 0"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 1"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 2"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 3"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 4"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 5"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 6"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 7"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 8"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            if (resultFontName.equals ("Datamax Font 9"))
            {
                isPdf = false;
                isItalic = false;
                isBold = true;
            }

            // The bitmap path is taken for fonts flagged isPdf unless y holds the counter type or
            // isPreview is true. Every other element falls through to the FT/PT commands below.
            if (isPdf && !text.y.equals (counterType) && !isPreview)
            {
                Paint saveCanvas = new Paint();
                saveCanvas.setColor (Color.BLACK);
                // Text size is height × scale × 1.35: height 6 at scale 8 gives 64.8, truncated to
                // 64.
                saveCanvas.setTextSize ((int) (Double.parseDouble (text.strokeColor) * scale * 1.35));
                Typeface font = Typeface.SANS_SERIF;

                if (text.zIndex.equals ("Android Serif")) font = Typeface.SERIF;
                if (text.zIndex.equals ("Android Sans Serif")) font = Typeface.SANS_SERIF;
                if (text.zIndex.equals ("Android Monospace")) font = Typeface.MONOSPACE;
                saveCanvas.setTypeface (font);

                // A style is applied only when the flags allow it: bold needs isBold, and both
                // italic styles need isItalic. Otherwise the plain typeface set above stays.
                if (text.fillColor.equals (resources.getString (R.string.LIST_Values_TextFontBold)) && isBold)
                {
                    saveCanvas.setTypeface (Typeface.create (font, Typeface.BOLD));
                }

                if (text.fillColor.equals (resources.getString (R.string.LIST_Values_TextFontItalic)) && isItalic)
                {
                    saveCanvas.setTypeface (Typeface.create (font, Typeface.ITALIC));
                }

                if (text.fillColor.equals (resources.getString (R.string.LIST_Values_TextFontBoldItalic)) && isItalic)
                {
                    saveCanvas.setTypeface (Typeface.create (font, Typeface.BOLD_ITALIC));
                }

                Rect saveBounds = new Rect();
                String content = text.width;
                saveCanvas.getTextBounds (content, 0, content.length(), saveBounds);
                // Target width in layout units: each character gets fontSize and each gap between
                // characters a third of it. Four characters at fontSize 3 give 3 × 4 + 1 × 3 = 15.
                float length = text.width.length();
                float charWidths = Float.parseFloat (text.fontSize) * length;
                float gaps = text.width.length() - 1;
                float saveIndent = Float.parseFloat (text.fontSize) / 3.0F * gaps + charWidths;
                // Horizontal scale that stretches the measured text to the target width. With
                // saveIndent 15, scale 8 and a measured width of 100, the factor is 1.2.
                float componentGap = (float) (scale * (double) saveIndent / saveBounds.width());

                // Text rotated by 90 or 270 that is longer than five characters is stretched a
                // further 6 percent.
                if ((text.height.equals (resources.getString (R.string.LIST_Values_TextRotation90)) || text.height.equals (resources.getString (R.string.LIST_Values_TextRotation270))) && text.width.length() > 5)
                {
                    componentGap *= 1.06;
                }

                saveCanvas.setTextScaleX (componentGap);
                // A quarter of the target width becomes a trailing margin, with a minimum of 1: 15
                // gives 3, and any target under 4 gives 0, which the next test raises to 1.
                int modSize = (int) (saveIndent / 4.0F);

                if (modSize == 0) modSize++;

                // deltaFactor is a third of the height, added below the baseline. Height 6 gives
                // 2, so the bitmap is 8 layout units high (64 pixels at scale 8) and, for the
                // example above, 18 units (144 pixels) wide.
                double deltaFactor = Double.parseDouble (text.strokeColor) / 3.0;
                float bitmapWidth = saveIndent + modSize;
                // Float.toString followed by parseDouble keeps the float's printed decimal value:
                // 18.0F at scale 8 gives 144.
                int baseHeight = (int) (Double.parseDouble (Float.toString (bitmapWidth)) * scale);
                int canvasHeight = (int) ((Double.parseDouble (text.strokeColor) + deltaFactor) * scale);
                String rasterPosY = "0";
                Bitmap input;

                try
                {
                    // A width or height of 0 or less makes createBitmap throw. The error is logged,
                    // a toast shown and this element skipped; the remaining elements are still
                    // printed.
                    input = Bitmap.createBitmap (baseHeight, canvasHeight, Bitmap.Config.ARGB_8888);
                }
                catch (IllegalArgumentException e)
                {
                    logger.reportError (LabelScriptBuilder2.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
                    Toast.makeText (context, resources.getString (R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
                    continue;
                }

                // posX stays in layout units because bitmapToRaster scales hValue. posY is worked
                // out in printer units because vValue is used as given.
                String posX = text.rotation;
                String posY = text.opacity;

                if (text.height.equals (rotation0))
                {
                    // Rotation 0 lowers the position by an extra eighth of the scaled y: opacity
                    // 10 at scale 8 gives 400 - 80 - 10 = 310.
                    posY = Integer.toString ((int) (labelHeight - Double.parseDouble (text.opacity) * scale - Double.parseDouble (text.opacity) * scale / 8.0));
                }

                if (text.height.equals (rotation90))
                {
                    posX = NumberStrings.addToString(text.rotation, deltaFactor);
                    // Rotation 90 adds deltaFactor to x and subtracts the whole scaled bitmap
                    // width from y. After rotation in bitmapToRaster, the raster's row count is
                    // that bitmap width.
                    posY = Integer.toString ((int) (labelHeight - Double.parseDouble (text.opacity) * scale - bitmapWidth * scale));
                }

                if (text.height.equals (rotation180))
                {
                    // Rotation 180 moves x back by the target width plus margin, which is the full
                    // bitmap width, so the raster ends at the stored x. A negative y is set to 0
                    // here and tested again below.
                    posX = Double.toString (Double.parseDouble (text.rotation) - saveIndent - modSize);
                    posY = Integer.toString ((int) (labelHeight - Double.parseDouble (text.opacity) * scale - Double.parseDouble (text.strokeColor) * scale));

                    if (Double.parseDouble (posY) < 0.0) posY = "0";
                }

                if (text.height.equals (rotation270))
                {
                    posX = NumberDiff.subtract (text.strokeColor, Double.parseDouble (text.rotation));
                    posY = Integer.toString ((int) (labelHeight - Double.parseDouble (text.opacity) * scale));
                }

                // A negative x is set to 0. A negative y leaves rasterPosY at its 0 default, so
                // the raster is placed at the edge rather than beyond it.
                if (Double.parseDouble (posX) < 0.0) posX = "0";
                if (!(Double.parseDouble (posY) < 0.0)) rasterPosY = posY;

                Canvas saveCanvas2 = new Canvas();
                saveCanvas2.setBitmap (input);
                // Drawn at x 1 with the baseline at the scaled height, leaving the deltaFactor
                // band free below it.
                saveCanvas2.drawText (text.width, 1.0F, (int) (Double.parseDouble (text.strokeColor) * scale), saveCanvas);
                // threshold is false, so only the exact black text counts; the ARGB_8888 background
                // stays transparent (0x00000000). The raster width and height are the same values
                // that sized the bitmap.
                out.append (bitmapToRaster (input, Float.toString (bitmapWidth), NumberStrings.addToString (text.strokeColor, deltaFactor), posX, rasterPosY, text.height, false));
            }
            else
            {
                String fontName = text.zIndex;

                // The default font name, and every name not marked native, is replaced by the
                // fallback printer font; only the native names flagged above pass through
                // unchanged.
                if (fontName.equals (resources.getString (R.string.ACTIVITY_AFPT_FontFamiliyDefault)) || !isNativeFont)
                {
                    fontName = "Swiss 721 BT";
                }

                // Either italic style gives slant 15; every other style gives 0.
                String slant = !text.fillColor.equals (resources.getString (R.string.LIST_Values_TextFontItalic))
                        && !text.fillColor.equals (resources.getString (R.string.LIST_Values_TextFontBoldItalic)) ? "0" : "15";
                // Example: fontSize 4 and height 5 give charWidth 20 and height 25. baseHeight is
                // then 16.75, maxFontSize is 22, and the width factor is 20 / 16.75 × 100 = 119
                // after truncation.
                String charWidth = Integer.toString ((int) (Double.parseDouble (text.fontSize) / 0.2));
                String height = Integer.toString ((int) (Double.parseDouble (text.strokeColor) / 0.2));
                double baseHeight = Double.parseDouble (height) * 0.67;
                String maxFontSize = Integer.toString ((int) (Double.parseDouble (height) * 0.9));
                int factor = (int) (Double.parseDouble (charWidth) / baseHeight * 100.0);
                Paint paint = new Paint();
                Rect resultBounds = new Rect();
                String text2 = text.width;

                paint.getTextBounds (text2, 0, text2.length(), resultBounds);

                String rotationString;

                // Each rotation shifts the origin: 270 and 90 along x, 180 and 0 along y. With
                // height 5 at scale 8, rotation 0 gives rows -16, 180 gives rows 24, 270 gives
                // space 16, and 90 gives space -22, the negated maxFontSize.
                if (text.height.equals (resources.getString (R.string.LIST_Values_TextRotation270)))
                {
                    space = (int) (scale * 0.4 * Double.parseDouble (text.strokeColor));
                    rotationString = "4";
                    rows = 0;
                }
                else if (text.height.equals (resources.getString (R.string.LIST_Values_TextRotation90)))
                {
                    space = -(int) Double.parseDouble (maxFontSize);
                    rotationString = "2";
                    rows = 0;
                }
                else if (text.height.equals (resources.getString (R.string.LIST_Values_TextRotation180)))
                {
                    rows = (int) (scale * 0.6 * Double.parseDouble (text.strokeColor));
                    rotationString = "3";
                    space = 0;
                }
                else
                {
                    rows = -(int) (scale * 0.4 * Double.parseDouble (text.strokeColor));
                    rotationString = "1";
                    space = 0;
                }

                // Example at scale 8, rotation 0: x 10 and y 10 give PP 80,304, with 304 = 400 -
                // 80 - 16.
                String segX = Integer.toString ((int) (Double.parseDouble (text.rotation) * scale) + space);
                String segY = Integer.toString ((int) (labelHeight - Double.parseDouble (text.opacity) * scale) + rows);

                out.append ("PP " + segX + "," + segY + newline);
                out.append ("AN 1" + newline);
                out.append ("DIR " + rotationString + newline);
                out.append ("FT \"" + fontName + "\"," + maxFontSize + "," + slant + "," + factor + newline);

                // The counter test here reads x, while the bitmap path above tested y. An element
                // with x set to the counter type prints the next counter variable.
                if (!text.x.equals (counterType))
                {
                    out.append ("PT \"" + text.width + "\"");
                }
                else
                {
                    out.append ("PT CNT" + counter + "$");
                    counter++;
                }

                out.append (newline);
            }
        }

        return out.toString();
    }


    public final String endCommands()
    {
        // Closing sequence: LAYOUT RUN, PF with labelId, then PRINT KEY OFF with no trailing
        // newline. Anything appended after it would join that last line.
        String includeProfile = "";
        includeProfile += "LAYOUT RUN \"\"" + newline;
        includeProfile += "PF " + labelId + newline;

        return includeProfile + "PRINT KEY OFF";
    }


    public final void buildScript()
    {
        // Cleared so a repeated call rebuilds the script instead of extending it.
        script = "";

        StringBuilder fieldCommands;

        fieldCommands = new StringBuilder();
        fieldCommands.append (script);
        // Fixed preamble for every brand: input and verbose switches, one system variable, custom
        // messages for six error numbers, and a second system variable.
        fieldCommands.append ("INPUT OFF" + newline);
        fieldCommands.append ("VERBOFF" + newline);
        fieldCommands.append ("INPUT ON" + newline);
        fieldCommands.append ("SYSVAR(48) = 0" + newline);
        fieldCommands.append ("ERROR 15,\"FONT NOT FOUND\"" + newline);
        fieldCommands.append ("ERROR 18,\"DISK FULL\"" + newline);
        fieldCommands.append ("ERROR 26,\"PARAMETER TOO LARGE\"" + newline);
        fieldCommands.append ("ERROR 27,\"PARAMETER TOO SMALL\"" + newline);
        fieldCommands.append ("ERROR 37,\"CUTTER DEVICE NOT FOUND\"" + newline);
        fieldCommands.append ("ERROR 1003,\"FIELD OUT OF LABEL\"" + newline);
        fieldCommands.append ("SYSVAR(35)=0" + newline);

        script = fieldCommands.toString();

        // The brand string selects between two setup-file dialects. Both write similar media
        // settings under different key names, then load the file with Setup and delete it with
        // Kill before the CLIP and LBLCOND lines.
        if (printerSettings.brand.equals ("Honeywell"))
        {
            fieldCommands = new StringBuilder();
            fieldCommands.append (script);
            fieldCommands.append ("OPEN \"tmp:setup.sys\" for output as #1" + newline);
            // Start adjust is the scaled Y offset less 18.5 units: offset 20 at scale 8 gives 12.
            // The other dialect subtracts 12.5, which gives 60 for the same input.
            fieldCommands.append ("PRINT#1,\"Printing,Media,Start Adjust," + (int) (scale * (Double.parseDouble (printerSettings.offsetY) - 18.5)) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"Printing,Media,Print Area,Media Margin (X)," + (int) (Double.parseDouble (printerSettings.offsetX) * scale) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"Printing,Media,Print Area,Media Width," + (int) (Double.parseDouble (LabelFormat.labelWidth) * scale) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"Printing,Media,Print Area,Media Length," + (int) (Double.parseDouble (LabelFormat.labelHeight) * scale) + "\"" + newline);
            String printString = "Continuous Fix Len";

            // Label types 2, 4 and 6 select gapped media and, in this dialect only, slow
            // calibration with length 0. Types 3 and 5 select mark media, and any other type keeps
            // the continuous default.
            if (layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue2)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue4)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue6)))
            {
                fieldCommands.append ("PRINT#1,\"Printing,Media,Media Calibration Mode,Slow\"" + newline);
                fieldCommands.append ("PRINT#1,\"Printing,Media,Length (Slow Mode),0\"" + newline);
                printString = "Media With Gaps";
            }

            if (layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue3)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue5)))
            {
                printString = "Black Mark";
            }

            fieldCommands.append ("PRINT#1,\"Printing,Media,Media Type," + printString + "\"" + newline);

            // Ribbon on and ribbon saving both select transfer printing, and ribbon off selects
            // direct thermal; any other ribbon value writes neither line.
            if (printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonON)) || printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonSaving)))
            {
                fieldCommands.append ("PRINT#1,\"Printing,Media,Print Method,Ribbon (TTR)\"" + newline);
            }

            if (printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonOFF)))
            {
                fieldCommands.append ("PRINT#1,\"Printing,Media,Print Method,No Ribbon (DT)\"" + newline);
            }

            fieldCommands.append ("PRINT#1,\"Printing,Print Quality,Darkness," + printerSettings.darkness + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"Printing,Print Quality,Print Speed," + printerSettings.speed + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"Printing,Media,Clip Default,On\"" + newline);
            fieldCommands.append ("CLOSE #1" + newline);
            fieldCommands.append ("Setup \"tmp:setup.sys\"" + newline);
            fieldCommands.append ("Kill \"tmp:setup.sys\"" + newline);
            fieldCommands.append ("CLIP ON" + newline);
            fieldCommands.append ("CLIP BARCODE ON" + newline);
            fieldCommands.append ("LBLCOND 3,2" + newline);
            String peripheral = printerSettings.peripheral;

            // Peripheral lines are written only when a peripheral is chosen. The cutter,
            // applicator and dispenser tables are each looked up by that same name, and a lookup
            // that returns null leaves its setting OFF.
            if (!peripheral.equals (resources.getString (R.string.LIST_Values_PrinterPeripheralNone)))
            {
                String cuttingStyle = "OFF";
                CuttersDatabase cuttersDatabase = new CuttersDatabase (context);
                CutterConfig cutter = cuttersDatabase.getCutter (peripheral);

                // Cutting is switched on only for a cutter that exists, is enabled and has a mode
                // other than the default. Its offset is scaled, so 2.5 at scale 8 gives CUT 20 ON.
                if ((cutter != null) && (cutter.status.equals (resources.getString (R.string.LIST_Values_CutterStatusEnabled))) && !cutter.mode.equals (resources.getString (R.string.GeneralDefault)))
                {
                    int position = (int) (Double.parseDouble (cutter.offset) * scale);
                    cuttingStyle = Integer.toString (position) + " ON";
                }

                fieldCommands.append ("CUT " + cuttingStyle + newline);
                String applicatorStyle = "OFF";
                ApplicatorsDatabase applicatorsDatabase = new ApplicatorsDatabase (context);
                PrinterInfo applicator = applicatorsDatabase.getApplicator (peripheral);

                // The applicator status is compared with the literal YES, not with a resource
                // string.
                if ((applicator != null) && (applicator.status.equals ("YES")) && !applicator.name.equals (resources.getString (R.string.GeneralDefault)))
                {
                    applicatorStyle = "ON";
                }

                // The dispenser setting starts from the applicator result, so LTS& is ON when
                // either an active applicator or an enabled dispenser matches the name.
                String dispenserStyle = applicatorStyle;
                DispenserDatabase dispenserDatabase = new DispenserDatabase (context);
                DispenserData dispenser = dispenserDatabase.getDispenserByName (peripheral);

                if ((dispenser != null) && (dispenser.status.equals (resources.getString (R.string.LIST_Values_CutterStatusEnabled))) && !dispenser.name.equals (resources.getString (R.string.GeneralDefault)))
                {
                    dispenserStyle = "ON";
                }

                fieldCommands.append ("LTS& " + dispenserStyle + newline);
                fieldCommands.append ("CLL" + newline);
                fieldCommands.append ("OPTIMIZE \"BATCH\" ON" + newline);
            }
        }
        else
        {
            fieldCommands = new StringBuilder();
            fieldCommands.append (script);
            fieldCommands.append ("OPEN \"tmp:setup.sys\" FOR OUTPUT AS #1" + newline);
            fieldCommands.append ("PRINT#1,\"FEEDADJ,STARTADJ," + (int) ((Double.parseDouble (printerSettings.offsetY) - 12.5) * scale) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"MEDIA,MEDIA SIZE,XSTART," + (int) (Double.parseDouble (printerSettings.offsetX) * scale) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"MEDIA,MEDIA SIZE,WIDTH," + (int) (Double.parseDouble (LabelFormat.labelWidth) * scale) + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"MEDIA,MEDIA SIZE,LENGTH," + (int) (Double.parseDouble (LabelFormat.labelHeight) * scale) + "\"" + newline);
            String printString = "FIX.LENGTH.STRIP";

            // Same label-type grouping as in the other dialect, without the slow-calibration
            // lines.
            if (layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue2)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue4)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue6)))
            {
                printString = "LABEL (w GAPS)";
            }

            if (layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue3)) || layout.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue5)))
            {
                printString = "TICKET.(w.MARK)";
            }

            fieldCommands.append ("PRINT#1,\"MEDIA,MEDIA TYPE," + printString + "\"" + newline);

            if (printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonON)) || printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonSaving)))
            {
                fieldCommands.append ("PRINT#1,\"MEDIA,PAPER TYPE,TRANSFER\"" + newline);
            }

            if (printerSettings.ribbon.equals (resources.getString (R.string.LIST_Values_PrinterRibbonOFF)))
            {
                fieldCommands.append ("PRINT#1,\"MEDIA,DIRECT.THERMAL\"" + newline);
            }

            fieldCommands.append ("PRINT#1,\"MEDIA,CONTRAST," + printerSettings.darkness + "\"" + newline);
            fieldCommands.append ("PRINT#1,\"PRINT DEFS,PRINT SPEED," + printerSettings.speed + "\"" + newline);
            fieldCommands.append ("CLOSE #1" + newline);
            fieldCommands.append ("Setup \"tmp:setup.sys\"" + newline);
            fieldCommands.append ("Kill \"tmp:setup.sys\"" + newline);
            fieldCommands.append ("CLIP ON" + newline);
            fieldCommands.append ("CLIP BARCODE ON" + newline);
            fieldCommands.append ("LBLCOND 3,2" + newline);
            String peripheral = printerSettings.peripheral;

            if (!peripheral.equals (resources.getString (R.string.LIST_Values_PrinterPeripheralNone)))
            {
                String cuttingStyle = "OFF";
                CuttersDatabase cuttersDatabase = new CuttersDatabase (context);
                CutterConfig cutter = cuttersDatabase.getCutter (peripheral);

                if ((cutter != null) && (cutter.status.equals (resources.getString (R.string.LIST_Values_CutterStatusEnabled))) && !cutter.mode.equals (resources.getString (R.string.GeneralDefault)))
                {
                    int position = (int) (Double.parseDouble (cutter.offset) * scale);
                    cuttingStyle = Integer.toString (position) + " ON";
                }

                fieldCommands.append ("CUT " + cuttingStyle + newline);
                String applicatorStyle = "OFF";
                ApplicatorsDatabase applicatorsDatabase = new ApplicatorsDatabase (context);
                PrinterInfo applicator = applicatorsDatabase.getApplicator (peripheral);

                if ((applicator != null) && (applicator.status.equals ("YES")) && !applicator.name.equals (resources.getString (R.string.GeneralDefault)))
                {
                    applicatorStyle = "ON";
                }

                String dispenserStyle = applicatorStyle;
                DispenserDatabase dispenserDatabase = new DispenserDatabase (context);
                DispenserData dispenser = dispenserDatabase.getDispenserByName (peripheral);

                if ((dispenser != null) && (dispenser.status.equals (resources.getString (R.string.LIST_Values_CutterStatusEnabled))) && !dispenser.name.equals (resources.getString (R.string.GeneralDefault)))
                {
                    dispenserStyle = "ON";
                }

                fieldCommands.append ("LTS& " + dispenserStyle + newline);
                fieldCommands.append ("CLL" + newline);
                fieldCommands.append ("OPTIMIZE \"BATCH\" ON" + newline);
            }
        }

        script = fieldCommands.toString();

        // Counter definitions for every field that uses a counter variable
        StringBuilder counterCommands = new StringBuilder();

        // Counter definitions are numbered 1, 2, … in this element order: base, ITF-14, shape, QR,
        // DataMatrix, text, label, paragraph items. The printing pass below consumes CNT1$, CNT2$,
        // … in the same order. Reordering either side links a field to another field's counter.
        // Hidden elements, which the printing pass skips, get no definition.
        // Numbering starts from the current counter, which is 0 only on the first run.
        for (int a = 0; a < layout.baseCount(); a++)
        {
            // Only visible elements get a definition. CounterSource builds it from the element's
            // variableSource, the printer model and labelId, numbered counter + 1.
            if (!layout.baseItem (a).visible.equals (yesValue)) continue;

            if (layout.baseItem (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.baseItem (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.itf14Count(); a++)
        {
            if (!layout.itf14Item (a).visible.equals (yesValue)) continue;

            if (layout.itf14Item (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.itf14Item (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.shapeCount(); a++)
        {
            if (!layout.shapeItem (a).visible.equals (yesValue)) continue;

            if (layout.shapeItem (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.shapeItem (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.qrCount(); a++)
        {
            if (!layout.qrItem (a).visible.equals (yesValue)) continue;

            if (layout.qrItem (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.qrItem (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.dataMatrixCount(); a++)
        {
            if (!layout.dataMatrixItem (a).visible.equals (yesValue)) continue;

            if (layout.dataMatrixItem (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.dataMatrixItem (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.getCodabarCount(); a++)
        {
            if (!layout.textItem (a).visible.equals (yesValue)) continue;

            if (layout.textItem (a).variableType.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.textItem (a).variableSource, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.labelCount(); a++)
        {
            // The comparison starts from the resource string, so a null show flag is not
            // dereferenced. A null flag counts as shown, matching textCommands, which fills it
            // with YES.
            if (resources.getString (R.string.GeneralNO).equals (layout.labelItem (a).fontFamily)) continue;

            if (layout.labelItem (a).x.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.labelItem (a).y, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        for (int a = 0; a < layout.paragraphCount(); a++)
        {
            // Paragraphs have no visibility test. Each paragraph whose x is the counter type gets
            // a definition, with its source read from y.
            if (layout.paragraphItem (a).x.equals (resources.getString (R.string.LIST_Values_VariableTypeCounter)))
            {
                counterCommands.append (new CounterSource (layout.paragraphItem (a).y, printerSettings.model, labelId, context).buildCounter (counter + 1));
                counter++;
            }
        }

        // The definitions go before every field command. Setting counter to 1 makes the first
        // printed counter field use CNT1$, which matches the first definition when counter was 0
        // at the start of the call.
        script = script + counterCommands.toString();
        counter = 1;

        // Each section is added only when its element list is not empty. The order is fixed, and
        // the counter numbering depends on it: base barcodes, ITF, GS1-128, PDF417, QR, DataMatrix
        // and Codabar first, then the graphic and text sections.
        if (layout.baseCount() > 0) script += barcodeCommands();
        if (layout.itf14Count() > 0) script += interleaved2of5Commands();

        if (layout.gs1128Count() > 0)
        {
            StringBuilder gs1128Commands = new StringBuilder();
            String rotationString = "1";

            for (int a = 0; a < layout.gs1128Count(); a++)
            {
                BarcodeGS1128 gs1128 = layout.gs1128Item (a);

                if (!gs1128.visible.equals (yesValue)) continue;

                // BarcodeEncoder2 builds the data from the element's palette field together with
                // the whole layout. Its barcodeData is printed between quotes, and this section
                // never uses a counter.
                BarcodeEncoder2 encoder = new BarcodeEncoder2 (gs1128.palette, context, layout);
                String barHeight = Integer.toString ((int) (Double.parseDouble (gs1128.lineWidth) * scale));
                BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (gs1128, context, null, null, null, printerSettings);
                String bearer = "BF OFF" + newline;
                int bearerPosX = 0;
                int bearerPosY = 0;

                if (gs1128.showText.equals (context.getString (R.string.GeneralYES)))
                {
                    bearer = "BF ON" + newline;

                    // The text shift here is always the fixed 6 units; there is no text-size
                    // option as in the other linear barcodes.
                    if (gs1128.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation0))) bearerPosY = (int) (scale * 6.0);
                    if (gs1128.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation90))) bearerPosX = -(int) (scale * 6.0);
                    if (gs1128.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation180))) bearerPosY = -(int) (scale * 6.0);
                    if (gs1128.rotation.equals (context.getString (R.string.LIST_Values_LabelRotation270))) bearerPosX = (int) (scale * 6.0);
                }

                if (gs1128.rotation.equals (rotation0))
                {
                    rotationString = "1";
                }

                if (gs1128.rotation.equals (rotation90))
                {
                    rotationString = "2";
                    bearerPosY = -Integer.parseInt (barHeight);
                }

                if (gs1128.rotation.equals (rotation180))
                {
                    rotationString = "3";
                    bearerPosX = (int) (scale * Double.parseDouble (calculator.sizeValue));
                    bearerPosY += -Integer.parseInt (barHeight);
                }

                if (gs1128.rotation.equals (rotation270))
                {
                    rotationString = "4";
                    bearerPosX += Integer.parseInt (barHeight);
                    bearerPosY = (int) (Double.parseDouble (calculator.sizeValue) * scale - Integer.parseInt (barHeight));
                }

                String barcodePosX = Integer.toString ((int) (Double.parseDouble (gs1128.height) * scale + bearerPosX));
                String barcodePosY = Integer.toString ((int) (labelHeight - bearerPosY - Double.parseDouble (barHeight) - Double.parseDouble (gs1128.posY) * scale));

                // fontFamily and fontSize are overwritten on the layout element before BARSET
                // reads them, so the stored values never reach the printer. BARSET gets 2, 1,
                // alignment and the scaled bar height.
                gs1128.fontFamily = "1";
                gs1128.fontSize = "2";

                gs1128Commands.append ("PP " + barcodePosX + "," + barcodePosY);
                gs1128Commands.append (newline + "AN 1");
                gs1128Commands.append (newline + "DIR " + rotationString);
                gs1128Commands.append (newline + "BARSET \"EAN128\",");
                gs1128Commands.append (gs1128.fontSize);
                gs1128Commands.append (",");
                gs1128Commands.append (gs1128.fontFamily);
                gs1128Commands.append (",");
                gs1128Commands.append (gs1128.alignment + "," + barHeight);
                // Here BF ON or BF OFF goes after BARSET, directly before PRBAR, instead of before PP
                // as in the other barcode methods.
                gs1128Commands.append (newline + bearer + "PRBAR \"");
                gs1128Commands.append (encoder.barcodeData);
                gs1128Commands.append ("\"");
                gs1128Commands.append (newline);
            }

            script = script + gs1128Commands.toString();
        }

        if (layout.shapeCount() > 0) script += pdf417Commands();
        if (layout.qrCount() > 0) script += qrCommands();
        if (layout.dataMatrixCount() > 0) script += dataMatrixCommands();
        if (layout.getCodabarCount() > 0) script += codabarCommands();
        if (layout.lineCount() > 0) script += ovalCommands();
        // Labels are passed as the layout's element list. Each paragraph is first split into lines
        // by TextLayout, and those lines go through the same textCommands.
        if (layout.labelCount() > 0) script += textCommands (layout.labelElements);

        if (layout.paragraphCount() > 0)
        {
            StringBuilder paragraphCommands = new StringBuilder();

            for (int a = 0; a < layout.paragraphCount(); a++)
            {
                // Each paragraph is converted separately, so a null line ends only that
                // paragraph's list.
                paragraphCommands.append (textCommands (new TextLayout (context, layout.paragraphItem (a)).getLines()));
            }

            script = script + paragraphCommands.toString();
        }

        // Images, boxes and lines come after all text.
        if (layout.imageItemCount() > 0) script += imageCommands();
        if (layout.arrowCount() > 0) script += boxCommands();
        if (layout.strokeCount() > 0) script += lineCommands();

        // Added last so that PRINT KEY OFF ends the script.
        script += endCommands();
    }


    /**
     * Converts a bitmap into one PP line followed by a PRBUF block. precision and accuracy are the
     * layout width and height, scaled here to the pixel size read from the bitmap; hValue is a
     * layout x that gets scaled, and vValue is a printer y used as given. The image is turned to
     * the requested orientation, and each row is run-length encoded into single characters after a
     * six-character header. The bitmap must be at least the scaled size, or getPixel throws
     * IllegalArgumentException.
     */
    public final String bitmapToRaster (Bitmap input, String precision, String accuracy, String hValue, String vValue, String orientation, boolean threshold)
    {
        int[][] dotList;
        int rows123456;
        int cols;

        // In every case dotList has one row per source pixel row and one column per source pixel
        // column. What changes is that rows123456 counts the height for 0 and 180 but the width
        // for 90 and 270, and cols holds the other extent.
        if ((orientation.equals (rotation0)) || (orientation.equals (rotation180)))
        {
            rows123456 = (int) (Double.parseDouble (accuracy) * scale);
            cols = (int) (Double.parseDouble (precision) * scale);
            dotList = new int[rows123456][cols];
        }
        else
        {
            rows123456 = (int) (Double.parseDouble (precision) * scale);
            cols = (int) (Double.parseDouble (accuracy) * scale);
            dotList = new int[cols][rows123456];
        }

        // Size of the rotated output, zero for an unknown orientation
        int rows = 0;
        int cols2 = 0;

        if (orientation.equals (rotation0))
        {
            // Rotation 0 copies pixels unchanged. getPixel takes the column first, so the inner
            // index y is the column here.
            for (int x = 0; x < rows123456; x++)
            {
                for (int y = 0; y < cols; y++)
                {
                    int pixel = input.getPixel (y, x);
                    // Without threshold, only exact opaque black counts as a dot. With threshold,
                    // any pixel that is not fully transparent and whose red, green or blue channel
                    // is under 100 also counts.
                    int color = pixel == Color.BLACK ? 1 : 0;

                    // Example: opaque grey 0xFF404040 has every channel at 64, below 100, so it
                    // counts with threshold and not without. Opaque white never counts, and fully
                    // transparent pixels fail the alpha test.
                    if (threshold && (pixel >>> 24) != 0 && ((((pixel >> 16) & 0xFF) < 100) || (((pixel >> 8) & 0xFF) < 100) || ((pixel & 0xFF) < 100)))
                    {
                        color = 1;
                    }

                    dotList[x][y] = color;
                }
            }

            rows = (int) (Double.parseDouble (accuracy) * scale);
            cols2 = (int) (Double.parseDouble (precision) * scale);
        }
        else if (orientation.equals (rotation90))
        {
            // Rotation 90 writes each source column x into dotList column x from the bottom row
            // up, a vertical flip. The transpose at the end turns this into out[i][j] = pixel(i,
            // height - 1 - j).
            for (int x = 0; x < rows123456; x++)
            {
                int y4 = 0;

                for (int y = cols - 1; y >= 0; y--)
                {
                    int pixel = input.getPixel (x, y);
                    int color = pixel == Color.BLACK ? 1 : 0;

                    if (threshold && (pixel >>> 24) != 0 && ((((pixel >> 16) & 0xFF) < 100) || (((pixel >> 8) & 0xFF) < 100) || ((pixel & 0xFF) < 100)))
                    {
                        color = 1;
                    }

                    dotList[y4][x] = color;
                    y4++;
                }
            }

            rows = (int) (Double.parseDouble (precision) * scale);
            cols2 = (int) (Double.parseDouble (accuracy) * scale);
        }
        else if (orientation.equals (rotation180))
        {
            // Rotation 180 reads rows and columns both backwards, so dotList already holds the
            // image turned half a turn and is copied out without a transpose.
            int x3 = 0;

            for (int x = rows123456 - 1; x >= 0; x--)
            {
                int y4 = 0;

                for (int y = cols - 1; y >= 0; y--)
                {
                    int pixel = input.getPixel (y, x);
                    int color = pixel == Color.BLACK ? 1 : 0;

                    if (threshold && (pixel >>> 24) != 0 && ((((pixel >> 16) & 0xFF) < 100) || (((pixel >> 8) & 0xFF) < 100) || ((pixel & 0xFF) < 100)))
                    {
                        color = 1;
                    }

                    dotList[x3][y4] = color;
                    y4++;
                }

                x3++;
            }

            rows = (int) (Double.parseDouble (accuracy) * scale);
            cols2 = (int) (Double.parseDouble (precision) * scale);
        }
        else if (orientation.equals (rotation270))
        {
            // Rotation 270 mirrors the columns: dotList[y][k] = pixel(width - 1 - k, y). After the
            // transpose, out[i][j] = pixel(width - 1 - i, j).
            int x3 = 0;

            for (int x = rows123456 - 1; x >= 0; x--)
            {
                for (int y = 0; y < cols; y++)
                {
                    int pixel = input.getPixel (x, y);
                    int color = pixel == Color.BLACK ? 1 : 0;

                    if (threshold && (pixel >>> 24) != 0 && ((((pixel >> 16) & 0xFF) < 100) || (((pixel >> 8) & 0xFF) < 100) || ((pixel & 0xFF) < 100)))
                    {
                        color = 1;
                    }

                    dotList[y][x3] = color;
                }

                x3++;
            }

            rows = (int) (Double.parseDouble (precision) * scale);
            cols2 = (int) (Double.parseDouble (accuracy) * scale);
        }

        // The output has rows by cols2 cells, the rotated size. A 144 by 64 bitmap at 90 or 270
        // yields 144 rows of 64 dots.
        int[][] dotDataOut = new int[rows][cols2];

        for (int i = 0; i < rows; i++)
        {
            // Dividing by 1.0 and casting returns the same index, so each output cell maps to
            // exactly one dotList cell. The bounds test always passes, because in each orientation
            // the output extents equal rows123456 and cols.
            int pixel = (int) (i / 1.0);

            for (int i2 = 0; i2 < cols2; i2++)
            {
                int pixel2 = (int) (i2 / 1.0);

                if ((pixel < rows123456) && (pixel2 < cols))
                {
                    // For 90 and 270 the indices are swapped, transposing dotList.
                    if (!orientation.equals (rotation0) && !orientation.equals (rotation180))
                    {
                        dotDataOut[i][i2] = dotList[pixel2][pixel];
                    }
                    else
                    {
                        dotDataOut[i][i2] = dotList[pixel][pixel2];
                    }
                }
            }
        }

        // Run-length encode each row: alternating run lengths starting with white, max 127 per run
        StringBuilder sb = new StringBuilder();
        // A single NUL character, written to mark a zero-length run.
        String toLoad = Character.toString ('\0');
        // Starts at 6, the length of the header written after the PRBUF line: the @ sign and five
        // size characters. Each row's encoded length is added, so PRBUF states the header plus all
        // row data.
        int replayCommand = 6;

        for (int i2 = 0; i2 < rows; i2++)
        {
            StringBuilder subCommand = new StringBuilder();
            int i3 = 0;
            String lastColorText = "";
            int runLength = 0;
            String values = "";

            // Example rows: 0,0,1,1,1 closes two whites with char 2, the three blacks with char 3,
            // then a NUL for an empty white run, giving 2, 3, 0. The row 1,1,0 gives NUL, 2, 1.
            // Every row therefore starts and ends on a white run.
            while (i3 < cols2)
            {
                String valueText = Integer.toString (dotDataOut[i2][i3]);

                // The first dot of a row only starts the count; a black first dot is preceded by a
                // NUL meaning zero white dots.
                if (lastColorText.equals (""))
                {
                    if (valueText.equals ("1"))
                    {
                        subCommand.append (toLoad);
                        values = values + "0|";
                    }

                    runLength++;
                }
                else
                {
                    if (lastColorText.equals (valueText))
                    {
                        runLength++;

                        // No run may exceed 127, so each length fits in one char below 128. At 127
                        // the run is sent, a zero-length run of the other colour follows, and
                        // counting starts again from 0.
                        if (runLength == 127)
                        {
                            // Example: a row of 130 white dots becomes 127, 0, 3, meaning 127
                            // whites, no blacks, then 3 whites.
                            subCommand.append (Character.toString ((char) runLength));
                            subCommand.append (toLoad);
                            values = values + runLength + "|0|";
                            runLength = 0;
                        }
                    }
                    else
                    {
                        // A colour change writes the current run's length and starts the new run
                        // at 1.
                        subCommand.append (Character.toString ((char) runLength));
                        values = values + runLength + "|";
                        runLength = 1;
                    }
                }

                i3++;
                lastColorText = valueText;
            }

            // The run still open at the end of the row is always written, even when it is 0 right
            // after a 127 split.
            subCommand.append (Character.toString ((char) runLength));

            // A row ending on black gets a zero-length white run, so it ends on white like every
            // other row.
            if (lastColorText.equals ("1"))
            {
                subCommand.append (toLoad);
            }

            replayCommand += subCommand.length();
            sb.append (subCommand);
            subCommand.setLength (0);
        }

        // Only hValue is scaled here, so callers pass a layout x and a printer y.
        String posX = Integer.toString ((int) (Double.parseDouble (hValue) * scale));
        // Width and height are each split into a count of 256s and a remainder: 300 dots gives 1
        // and 44, and 144 gives 0 and 144.
        int hSize = (int) Math.floor (cols2 / 256.0);
        int vSize = (int) Math.floor (rows / 256.0);
        // PP and PRBUF share one line joined by a colon and ending in \n. The header that follows
        // is @, the character with code 2, then the width and height, each as a high and a low
        // character.
        String hexSize = "PP " + posX + "," + vValue + ":";
        hexSize += "PRBUF " + Integer.toString (replayCommand) + "\n";
        hexSize += "@";
        hexSize += Character.toString ((char) 2);
        hexSize += Character.toString ((char) (hSize));
        hexSize += Character.toString ((char) (cols2 - hSize * 256));
        hexSize += Character.toString ((char) (vSize));
        hexSize += Character.toString ((char) (rows - vSize * 256));
        hexSize += sb;
        // This closing newline is not counted in the PRBUF length.
        hexSize += newline;

        return hexSize;
    }
}
