/*
 * Works out one scale factor that fits a source page size into a target area while keeping the
 * source aspect ratio, and then applies it to single coordinates. The constructor parses the four
 * size strings, picks width or height as the limiting side and stores the factor with the
 * resulting size. scaleFromString multiplies by that factor and unscale divides by it.
 */
package app.canvas;

import android.content.Context;

import app.logging.ErrorReporter;

import java.io.Serializable;

public class PageScale implements Serializable {

    /**
     * Dient dem anpassen von wiedergegebenen PDFs einen Skalierungsfaktor anzupassen.
     */

    public transient ErrorReporter logger;

    public String sourceWidth;
    public String sourceHeight;
    public String targetWidth;
    public String targetHeight;

    public double scale;
    public double scaledWidth;
    public double scaledHeight;

    public PageScale(String SourceWidth, String SourceHeight, String TargetWidth, String TargetHeight, Context contextr) {
        sourceWidth = SourceWidth;
        sourceHeight= SourceHeight;
        targetWidth= TargetWidth;
        targetHeight = TargetHeight;
        logger = new ErrorReporter(contextr);

        // Skalen erkennung
        Double swInt = Double.parseDouble(sourceWidth);
        Double shInt = Double.parseDouble(sourceHeight);
        Double twInt = Double.parseDouble(targetWidth);
        Double thInt = Double.parseDouble(targetHeight);
        Double sVerhaeltnis = swInt / shInt;
        Double zVerhaeltnis = twInt / thInt;

        // A relatively wider source is bounded by the target width: source 200x100 (ratio 2) into
        // 100x100 (ratio 1) gives scale 0.5 and a 100x50 result.
        if (sVerhaeltnis > zVerhaeltnis){ // skaliere nach der Breite
            scale = twInt / swInt;
            this.scaledWidth = twInt;
            this.scaledHeight = (shInt * scale);
        }
        if (sVerhaeltnis < zVerhaeltnis){ // skaliere nach der Hoehe
            scale = thInt / shInt;
            this.scaledHeight = thInt;
            this.scaledWidth = (swInt * scale);
        }
        if (sVerhaeltnis.equals(zVerhaeltnis)){ // skaliere nach Breite
            scale = twInt / swInt;
            this.scaledHeight = thInt;
            this.scaledWidth = twInt;
        }
    }

    public double unscale(int unscaledPoint){
        return unscaledPoint / scale;
    }

    /**
     * Returns 0 after reporting when the string is null or not a number.
     */
    public double scaleFromString(String unscaledPoint){
        double res = 0;
        try {// erzeuge aus dem alten Punkt der Position den Skalierten
            res = ( Double.parseDouble(unscaledPoint) ) * scale;
        }
        catch (NullPointerException e) { logger.reportError(PageScale.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName(), e.getMessage());}
        catch (NumberFormatException e) { logger.reportError(PageScale.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName(), e.getMessage());}
        return res;
    }
}
