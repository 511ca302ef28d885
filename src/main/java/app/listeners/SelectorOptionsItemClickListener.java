/*
 * Applies the item picked from the activity's options list to whatever lastKey names, then opens
 * the matching follow-up screen. The six GS1IA keys each write the item into one slot of
 * lastGS1Palette.names and reattach that palette to the current GS1-128 barcode. The five
 * field-link keys and the check-digit key store the item's text. For pickField, the text is looked
 * up by name among the document's elements, and the properties screen opens for each hit. Every
 * branch reads the item from optionsList rather than from the parent argument.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.editors.shared.activities.ActivitySelectorOptionsDescriptions;

/**
 * Handles a choice in the options list, writing it into the activity field selected by
 * activity.lastKey and then opening the next screen.
 */
public class SelectorOptionsItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivitySelectorOptionsDescriptions activity;

    public SelectorOptionsItemClickListener(ActivitySelectorOptionsDescriptions activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // activity.lastKey must not be null here. The keys are distinct literals, so at most one
        // branch below matches even though these are separate ifs.
        if (activity.lastKey.equals("GS1IA1")) {

            // GS1IA1 to GS1IA6 map to indices 0 to 5, so GS1IA4 writes names[3]. The cast requires
            // the list item to be a String, and names needs at least as many slots as the index
            // used.
            activity.lastGS1Palette.names[0] = (String) activity.optionsList.getItemAtPosition(position);
            // The palette is assigned onto lastBarcodeGS1128 only when one is set. With none set,
            // the choice stays in lastGS1Palette, and the properties screen still opens.
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        if (activity.lastKey.equals("GS1IA2")) {

            activity.lastGS1Palette.names[1] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        if (activity.lastKey.equals("GS1IA3")) {

            activity.lastGS1Palette.names[2] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        if (activity.lastKey.equals("GS1IA4")) {

            activity.lastGS1Palette.names[3] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        if (activity.lastKey.equals("GS1IA5")) {

            activity.lastGS1Palette.names[4] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        if (activity.lastKey.equals("GS1IA6")) {

            activity.lastGS1Palette.names[5] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.lastBarcodeGS1128 != null) {
                activity.lastBarcodeGS1128.palette = activity.lastGS1Palette;
            }
            activity.startWithExtras(activity.gs1PropertiesActivity);
        }

        // All five variableFieldLink keys share this branch and store into the one field
        // lastLinkField. toString is used here, so any item type is accepted, unlike the String
        // cast in the GS1 branches.
        if (activity.lastKey.equals("variableFieldLink1") || activity.lastKey.equals("variableFieldLink2") || activity.lastKey.equals("variableFieldLink3") || activity.lastKey.equals("variableFieldLink4") || activity.lastKey.equals("variableFieldLink5")) {

            activity.lastLinkField = activity.optionsList.getItemAtPosition(position).toString();
            activity.startWithExtras(activity.variableFieldLinkActivity);
        }

        // variableCDField follows the same pattern as the link keys: the item's text becomes
        // lastCDField, and the check-digit screen opens.
        if (activity.lastKey.equals("variableCDField")) {

            activity.lastCDField = activity.optionsList.getItemAtPosition(position).toString();
            activity.startWithExtras(activity.variableCheckDigitActivity);
        }

        if (activity.lastKey.equals("pickField")) {

            // The picked item's text is the element name searched for. Every element name must be
            // non-null, since equals is called on the element's name.
            String pick = activity.optionsList.getItemAtPosition(position).toString();

            // The thirteen loops search the collections in a fixed order: Codabar, Data Matrix,
            // GS1-128, ITF-14, PDF417, QR, plain barcodes, texts, paragraphs, ellipses,
            // rectangles, lines and pictures. None of them breaks on a match, so every element
            // with that name, in any collection, sets the activity's field for its kind and starts
            // its own screen. If no name matches, nothing opens.
            for (int i = 0; i < activity.document.getBarcodeCodabarCount(); i++) {
                if (activity.document.getBarcodeCodabar(i).name.equals(pick)) {
                    // Within one collection, a duplicate name overwrites this field, so the last
                    // match is kept, while each match still calls startWithExtras.
                    activity.lastBarcodeCodabar = activity.document.getBarcodeCodabar(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcodeCodabar);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeDatamatrixCount(); i++) {
                if (activity.document.getBarcodeDatamatrix(i).name.equals(pick)) {
                    activity.lastBarcodeDatamatrix = activity.document.getBarcodeDatamatrix(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcodeDatamatrix);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeGS1128Count(); i++) {
                if (activity.document.getBarcodeGS1128(i).name.equals(pick)) {
                    // A GS1-128 barcode picked here also becomes lastBarcodeGS1128, the barcode
                    // that the GS1IA branches assign the palette to.
                    activity.lastBarcodeGS1128 = activity.document.getBarcodeGS1128(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcodeGS1128);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeITF14Count(); i++) {
                if (activity.document.getBarcodeITF14(i).name.equals(pick)) {
                    // An ITF-14 match is stored in lastBarcode14 and opens
                    // fieldPropertiesBarcode14.
                    activity.lastBarcode14 = activity.document.getBarcodeITF14(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcode14);
                }
            }

            for (int i = 0; i < activity.document.getBarcodePDF417Count(); i++) {
                if (activity.document.getBarcodePDF417(i).name.equals(pick)) {
                    activity.lastBarcodePDF417 = activity.document.getBarcodePDF417(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcodePDF417);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeQRCount(); i++) {
                if (activity.document.getBarcodeQR(i).name.equals(pick)) {
                    activity.lastBarcodeQR = activity.document.getBarcodeQR(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcodeQR);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeCount(); i++) {
                if (activity.document.getBarcode(i).name.equals(pick)) {
                    activity.lastBarcode = activity.document.getBarcode(i);
                    activity.startWithExtras(activity.fieldPropertiesBarcode);
                }
            }

            for (int i = 0; i < activity.document.getTextCount(); i++) {
                if (activity.document.getText(i).name.equals(pick)) {
                    // A text match is stored in labelTextItem. It is the only field set in the
                    // pickField branch whose name does not begin with last.
                    activity.labelTextItem = activity.document.getText(i);
                    activity.startWithExtras(activity.fieldPropertiesText);
                }
            }

            for (int i = 0; i < activity.document.getParagraphCount(); i++) {
                if (activity.document.getParagraph(i).name.equals(pick)) {
                    activity.lastParagraph = activity.document.getParagraph(i);
                    activity.startWithExtras(activity.paragraphProperties);
                }
            }

            for (int i = 0; i < activity.document.getEllipseCount(); i++) {
                if (activity.document.getEllipse(i).name.equals(pick)) {
                    activity.lastEllipse = activity.document.getEllipse(i);
                    activity.startWithExtras(activity.fieldPropertiesEllipse);
                }
            }

            for (int i = 0; i < activity.document.getRectangleCount(); i++) {
                if (activity.document.getRectangle(i).name.equals(pick)) {
                    activity.lastRectangle = activity.document.getRectangle(i);
                    activity.startWithExtras(activity.fieldPropertiesRectangle);
                }
            }

            for (int i = 0; i < activity.document.getLineCount(); i++) {
                if (activity.document.getLine(i).name.equals(pick)) {
                    // Lines are stored in lastStroke and open fieldPropertiesLine.
                    activity.lastStroke = activity.document.getLine(i);
                    activity.startWithExtras(activity.fieldPropertiesLine);
                }
            }

            for (int i = 0; i < activity.document.getPictureCount(); i++) {
                if (activity.document.getPicture(i).name.equals(pick)) {
                    activity.lastPicture = activity.document.getPicture(i);
                    activity.startWithExtras(activity.fieldPropertiesPicture);
                }
            }
        }
    }
}
