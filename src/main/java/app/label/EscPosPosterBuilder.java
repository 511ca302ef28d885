/*
 * Builds a printer command string in `result` when the constructor runs. If a document is given,
 * it reads a numeric scale from the printer's brand-and-model config and renders the label to a
 * bitmap whose size is the label's dimensions times that scale. It then passes the bitmap to
 * `BitmapPrinterEncoder` in "ESC-POS" mode and places the encoded text between GeneralEmpty
 * resource pieces. A rendering or encoding failure is reported through `ErrorReporter`, and the
 * result is still assembled without the image block.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import talvorix.posters.R;

import app.canvas.LabelRenderer;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.model.Document2;
import app.logging.ErrorReporter;

import java.util.ArrayList;

public class EscPosPosterBuilder {
    // Objects
    public PrinterSettings printerProfile;
    public Document2 labelSettings;
    // Context
    public Context context;
    public ErrorReporter logger;
    public Resources resources;
    // Strings
    public String result, text, emptyText, zeroText, oneText;
    // Basics
    public double scale = 0.0;

    // Constructor
    public EscPosPosterBuilder(PrinterSettings selectedPrinter, Document2 selectedLabel, String printKey, Context currentContext) {
        printerProfile = selectedPrinter;
        labelSettings = selectedLabel;
        text = printKey;
        context = currentContext;
        logger = new ErrorReporter(context);
        resources = context.getResources();
        // With a null document nothing below runs, so `result`, `emptyText`, `zeroText` and
        // `oneText` stay null and `scale` keeps 0.0.
        if(labelSettings != null){
            emptyText = context.getString(R.string.GeneralEmpty);
            // Get default values
            String rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
            String rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
            String rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
            String rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
            zeroText = context.getString(R.string.GeneralZero);
            String initCommand = Character.toString((char) 29);
            String printLCommmand = Character.toString((char) 118);
            String printRCommand = Character.toString((char) 48);
            oneText = context.getString(R.string.GeneralOne);
            // Get Printer DPI
            PrinterConfig parameters = new PrinterConfig(context, printerProfile.brand, printerProfile.model);
            // This parse sits outside the try block, so a non-numeric driver value throws out of
            // the constructor and no `result` is built.
            scale = Double.parseDouble(parameters.driver);
            // Generate second part
            result = emptyText;
            result += emptyText;
            // Start code
            String blockA = emptyText;
            // Generate preview code
            try{
                // Generate Preview
                int bitmapWidth = (int) (Double.parseDouble(labelSettings.format.labelWidth) * scale);
                int bitmapHeight = (int) (Double.parseDouble(labelSettings.format.labelHeight) * scale);
                LabelRenderer labelGenerator = new LabelRenderer(context, labelSettings, true, printerProfile);
                // `drawLabel` fills `labelGenerator.bitmap`, which is read on the next line; it
                // must run before that read.
                labelGenerator.drawLabel(null, false,false, new ArrayList<>(), bitmapWidth, bitmapHeight);
                Bitmap currentPreview = labelGenerator.bitmap;
                // Get the transformed matrix
                blockA = (new BitmapPrinterEncoder(context, "ESC-POS", oneText, zeroText, scale,false).convert(currentPreview, zeroText, zeroText, zeroText, true));
            } catch (Exception e){
                // On any exception `blockA` keeps its initial GeneralEmpty value, so the lines
                // after the catch still run and `result` holds only the surrounding pieces.
                logger.reportError(context.getString(R.string.zClassNameProtocolPOS), context.getString(R.string.GeneralA), e.getMessage());
            }
            // Start code
            result += blockA;
            result += emptyText;
        }
    }
}
