/*
 * Fills a line-based text template whose gaps are marked with [[...]]. setTemplate must be called
 * first: it stores the lines and collects each marked name into placeholders. fillTemplate, or
 * buildTemplate, which just calls it, then replaces the gaps with the given values in order and
 * ends every line with CRLF.
 */
package app.canvas;

import android.content.Context;

import app.logging.ErrorReporter;

import java.util.ArrayList;

public class TemplateFiller {

    /**
     * Nimmt einen Text-Basiertes Layout und fuellt lueckentexte auf
     */

    public Context context;
    public String name;
    public ArrayList<String> templateLines;
    /**
     * Appended to on each setTemplate call and never cleared, so names from earlier templates
     * remain.
     */
    public ArrayList<String> placeholders = new ArrayList<>();
    public ErrorReporter logger;
    // Datenuebergahe

    public TemplateFiller(Context contexterr, String namerr) {
        context = contexterr;
        name = namerr;
        logger = new ErrorReporter(context);
    }

    public String fillTemplate(ArrayList<String> data){

        // Without a template the result is empty, whatever data holds.
        if ( templateLines == null ) {
            return "";
        }

        // das template durchgehen
        String content = "";
        // Counts the marker lines handled so far; each one takes the next data entry, so data
        // needs at least as many entries as there are marker lines.
        int pendingIndex = 0;
        for (int row = 0; row < templateLines.size(); row++) {
            // Ob in dieser TemplateLine ein [[]] gibt
            int indexLeft = templateLines.get(row).indexOf("[[");
            // Only the first [[ and the first ]] after it count, so a second gap on the same line
            // stays untouched.
            int indexRight = indexLeft == -1 ? -1 : templateLines.get(row).indexOf("]]", indexLeft + 2);
            if ( indexLeft != -1 && indexRight != -1){
                String placeText = "";
                // A null data list is reported and leaves the gap empty.
                try { placeText = data.get(pendingIndex); }
                catch (NullPointerException e) { logger.reportError(TemplateFiller.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName(), e.getMessage());}
                // The marker and its name are cut out: the line "ID: [[id]] ok" with data entry
                // "A1" becomes "ID: A1 ok" plus CRLF.
                content = content+templateLines.get(row).substring(0, indexLeft)+placeText+templateLines.get(row).substring(indexRight + 2, templateLines.get(row).length())+"\r\n";
                pendingIndex++;
            }
            else { content = content + templateLines.get(row)+"\r\n"; }
        }
        return content;
    }

    public void setTemplate(ArrayList<String> templatedata){
        this.templateLines = templatedata;
        if ( templatedata == null ){ return; }
        // erkenne die Position der Platzhalter
        for (int row = 0; row < templateLines.size(); row++) {
            int indexLeft = templateLines.get(row).indexOf("[[");
            if ( indexLeft != -1) {
                int indexRight = templateLines.get(row).indexOf("]]", indexLeft + 2);
                if (indexRight != -1) {
                    // Ob in dieser TemplateLine ein [[]] gibt, speziell den Teil des Texts zwischen [[]]
                    placeholders.add(templateLines.get(row).substring(indexLeft + 2, indexRight));
                }
            }
        }
    }

    public String buildTemplate(ArrayList<String> data) {
        return fillTemplate(data);
    }
}
