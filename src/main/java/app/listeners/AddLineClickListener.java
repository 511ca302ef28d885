/*
 * Handles a click that adds a new line element to the document open in the design activity. It
 * builds a StrokeElement from resource strings, a timestamped id, and the length, width and family
 * read from AppNameSettings, and picks a rotation from the app name. When the document has a
 * format, the stroke thickness comes from the label width. The element is appended to the
 * document's lines, made the selected key and flagged as a change. When zoomed in, it is then
 * resized to the visible viewport, and only after that do the activity's act, undo and selection
 * calls run.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.barcodes.DateSource;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;
import app.model.LabelFormat;
import app.model.StrokeElement;
import app.settings.AppNameSettings;

public class AddLineClickListener implements View.OnClickListener {
    public final ActivityDocumentDesign design;

    public AddLineClickListener(ActivityDocumentDesign design) {
        this.design = design;
    }

    @Override
    public void onClick(View view) {
        Context context = design.getApplicationContext();
        AppNameSettings familySettings = new AppNameSettings(context);
        DateSource dateSource = new DateSource(context);

        // The id joins the default line name resource with the DateSource timestamp, and the same
        // string is passed for all three id-like constructor arguments.
        String elementId = context.getResources().getString(R.string.ACTIVITY_AFPL_LineDefaultName) + dateSource.getTimestamp();

        String type = context.getResources().getString(R.string.LIST_Values_LineOrientationVertical);
        String family = familySettings.getFamily();

        String rotation;
        // Rotation is "45" only when appName equals the posters app name and not the labels one;
        // any other name gets "15".
        if (!familySettings.appName.equals(familySettings.context.getString(R.string.app_name_labels)) && familySettings.appName.equals(familySettings.context.getString(R.string.app_name_posters))) {
            rotation = "45";  // POSTERS
        } else {
            rotation = "15";  // LABELS and everything else
        }

        String length = familySettings.getLength();
        String width = familySettings.getWidth();
        String status = "SAVED";
        String selected = context.getResources().getString(R.string.GeneralYES);
        String color = context.getString(R.string.ColorBlack);

        StrokeElement element = new StrokeElement(elementId, elementId, elementId, length, width, type, rotation, family, status, selected, color);
        double thickness = 15;

        if (design.currentDocument.format == null) {
            thickness = 15; // DEFAULT
        } else {
            // For a labelWidth of "100" this gives 100 / 5.0 = 20.0, stored below as the string
            // "20.0"; with no format the value stays 15, stored as "15.0".
            thickness = Double.parseDouble(LabelFormat.labelWidth) / 5.0;
        }

        element.strokeThickness = Double.toString(thickness);

        design.currentDocument.lines.add(element);
        design.selectedElementKey = element.name;
        design.updateLockIcon();
        design.documentChanged = true;

        // Runs only when zoomed in past 1.0. For a viewPortX of 900 at zoom 2.0, the visible span
        // is 450 pixels, because the quotient is cut to an int. That span is unscaled to page
        // units, the unscaled value of 2 pixels is added, and the result overwrites element.width;
        // the height follows the same steps.
        if (design.zoomAmount > 1.0f) {
            // WIDTH
            double elementWidth = design.fixedPageScale.unscale((int) (design.viewPortX / design.zoomAmount));
            elementWidth += design.fixedPageScale.unscale(2);
            element.width = Double.toString(elementWidth);

            // HEIGHT
            double elementHeight = design.fixedPageScale.unscale((int) (design.viewPortY / design.zoomAmount));
            elementHeight += design.fixedPageScale.unscale(2);
            element.height = Double.toString(elementHeight);
        }
        // These three calls come after the element is added and, when zoomed, resized, so they see
        // its final values.
        design.act(false);
        design.pushUndoState();
        design.clearSelection();
    }
}
