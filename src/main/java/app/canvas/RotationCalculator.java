/*
 * Reads the text-rotation and line-orientation labels from resources and parses LabelFormat's page
 * size once. It then offers two helpers: stepping a text rotation to the next one, and subtracting
 * an offset plus one of two limits from sizeLimit. Parse failures in that subtraction are reported
 * through ErrorLogger with the measurer.
 */
package app.canvas;

import android.content.Context;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import app.listeners.ErrorLogger;

public class RotationCalculator{
    public Document2 model;
    /**
     * Parsed from LabelFormat.labelHeight; computeOffset subtracts from this value in both
     * branches.
     */
    public double sizeLimit=0;
    public double offsetLimit=0;
    public String textRotation0;
    public String textRotation90;
    public String textRotation180;
    public String textRotation270;
    public String lineVertical;
    public String lineHorizontal;
    public Context context;
    public ErrorReporter measurer;

    /**
     * Parses the page size once, so later changes to LabelFormat's page size are not seen. A
     * non-numeric labelWidth or labelHeight throws NumberFormatException here.
     */
    public RotationCalculator(Context context, Document2 model, PrinterSettings printerSettings){
        this.context = context;
        this.model = model;
        measurer = new ErrorReporter(context);
        textRotation0 = context.getResources().getString(R.string.LIST_Values_TextRotation0);
        textRotation90 = context.getResources().getString(R.string.LIST_Values_TextRotation90);
        textRotation180 = context.getResources().getString(R.string.LIST_Values_TextRotation180);
        textRotation270 = context.getResources().getString(R.string.LIST_Values_TextRotation270);
        lineVertical = context.getResources().getString(R.string.LIST_Values_LineOrientationVertical);
        lineHorizontal = context.getResources().getString(R.string.LIST_Values_LineOrientationHorizontal);
        offsetLimit = Double.parseDouble(LabelFormat.labelWidth);
        sizeLimit = Double.parseDouble(LabelFormat.labelHeight);
    }

    // Steps 0 -> 90 -> 180 -> 270; anything else goes back to 0
    public String nextRotation(String rotation){
        // Starting from textRotation0 makes unknown text wrap back to 0. A null rotation throws
        // NullPointerException at the first equals, outside any catch.
        String value = textRotation0;
        if(rotation.equals(textRotation0)){
            value = textRotation90;
        }
        if(rotation.equals(textRotation90)){
            value = textRotation180;
        }
        if(rotation.equals(textRotation180)){
            value = textRotation270;
        }
        return value;
    }

    /**
     * Rotations 0 and 180 and vertical lines subtract limitX; all others subtract limitY. Example:
     * sizeLimit 100, offset "10" and limitX "20" at rotation 0 give "70.0". Any exception,
     * including a null argument or non-numeric text, is logged and the unchanged offset string is
     * returned.
     */
    public String computeOffset(String offset, String rotation, String limitX, String limitY){
        String response=offset;
        try {
            if (rotation.equals(textRotation0) || rotation.equals(textRotation180) || rotation.equals(lineVertical)) {
                response = Double.toString(sizeLimit - Double.parseDouble(offset) - Double.parseDouble(limitX));
            } else {
                response = Double.toString(sizeLimit - Double.parseDouble(offset) - Double.parseDouble(limitY));
            }
        }catch (Exception ex){
            ErrorLogger.logError(ex, measurer, RotationCalculator.class.getSimpleName(), RotationCalculatorTag.class.getSimpleName());
        }
        return response;
    }

}
