package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.editors.shared.activities.ActivitySelectorOptionsDescriptions;

/**
 * Handles a choice in the options list, writing it into the activity field selected by
 * activity.key and then opening the next screen.
 */
public class SelectorOptionsItemClickListener implements AdapterView.OnItemClickListener {

    private final ActivitySelectorOptionsDescriptions activity;

    public SelectorOptionsItemClickListener(ActivitySelectorOptionsDescriptions activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // activity.key must not be null here. The keys are distinct literals, so at most one
        // branch below matches even though these are separate ifs.
        if (activity.key.equals("GS1IA1")) {

            // GS1IA1 to GS1IA6 map to names[0] to names[5]. The cast needs the adapter to hold
            // Strings; the other branches use toString() instead.
            activity.gs1Properties.names[0] = (String) activity.optionsList.getItemAtPosition(position);
            // barcodeGS1128 is null when no GS1-128 barcode is loaded, so only the activity's copy
            // of the properties is updated.
            if (activity.barcodeGS1128 != null) {
                // This shares the same object rather than copying it, so later edits to names are
                // seen by the barcode too.
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        if (activity.key.equals("GS1IA2")) {

            activity.gs1Properties.names[1] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.barcodeGS1128 != null) {
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        if (activity.key.equals("GS1IA3")) {

            activity.gs1Properties.names[2] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.barcodeGS1128 != null) {
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        if (activity.key.equals("GS1IA4")) {

            activity.gs1Properties.names[3] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.barcodeGS1128 != null) {
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        if (activity.key.equals("GS1IA5")) {

            activity.gs1Properties.names[4] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.barcodeGS1128 != null) {
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        if (activity.key.equals("GS1IA6")) {

            activity.gs1Properties.names[5] = (String) activity.optionsList.getItemAtPosition(position);
            if (activity.barcodeGS1128 != null) {
                activity.barcodeGS1128.gs1Properties = activity.gs1Properties;
            }
            activity.startWithExtras(activity.intentGS1Properties);
        }

        // All five link keys store into the single linkField and open the same screen.
        if (activity.key.equals("variableFieldLink1") || activity.key.equals("variableFieldLink2") || activity.key.equals("variableFieldLink3") || activity.key.equals("variableFieldLink4") || activity.key.equals("variableFieldLink5")) {

            activity.linkField = activity.optionsList.getItemAtPosition(position).toString();
            activity.startWithExtras(activity.intentVariableFieldLink);
        }

        if (activity.key.equals("variableCDField")) {

            activity.cdField = activity.optionsList.getItemAtPosition(position).toString();
            activity.startWithExtras(activity.intentVariableCDField);
        }

        // Looks up the picked name in every element list of the document. Any element whose name
        // is null throws on equals.
        if (activity.key.equals("pickField")) {

            String pick = activity.optionsList.getItemAtPosition(position).toString();

            // Each list is scanned in full. Every element whose name equals pick sets its field
            // and calls startWithExtras with that type's intent.
            for (int i = 0; i < activity.document.getBarcodeCodabarCount(); i++) {
                if (activity.document.getBarcodeCodabar(i).name.equals(pick)) {
                    activity.barcodeCodabar = activity.document.getBarcodeCodabar(i);
                    activity.startWithExtras(activity.intentFieldBarcodeCodabar);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeDatamatrixCount(); i++) {
                if (activity.document.getBarcodeDatamatrix(i).name.equals(pick)) {
                    activity.barcodeDatamatrix = activity.document.getBarcodeDatamatrix(i);
                    activity.startWithExtras(activity.intentFieldBarcodeDatamatrix);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeGS1128Count(); i++) {
                if (activity.document.getBarcodeGS1128(i).name.equals(pick)) {
                    activity.barcodeGS1128 = activity.document.getBarcodeGS1128(i);
                    activity.startWithExtras(activity.intentFieldBarcodeGS1128);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeITF14Count(); i++) {
                if (activity.document.getBarcodeITF14(i).name.equals(pick)) {
                    activity.barcodeITF14 = activity.document.getBarcodeITF14(i);
                    activity.startWithExtras(activity.intentFieldBarcodeITF14);
                }
            }

            for (int i = 0; i < activity.document.getBarcodePDF417Count(); i++) {
                if (activity.document.getBarcodePDF417(i).name.equals(pick)) {
                    activity.barcodePDF417 = activity.document.getBarcodePDF417(i);
                    activity.startWithExtras(activity.intentFieldBarcodePDF417);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeQRCount(); i++) {
                if (activity.document.getBarcodeQR(i).name.equals(pick)) {
                    activity.barcodeQR = activity.document.getBarcodeQR(i);
                    activity.startWithExtras(activity.intentFieldBarcodeQR);
                }
            }

            for (int i = 0; i < activity.document.getBarcodeCount(); i++) {
                if (activity.document.getBarcode(i).name.equals(pick)) {
                    activity.barcode = activity.document.getBarcode(i);
                    activity.startWithExtras(activity.intentFieldBarcodeStandard);
                }
            }

            for (int i = 0; i < activity.document.getTextCount(); i++) {
                if (activity.document.getText(i).name.equals(pick)) {
                    activity.text = activity.document.getText(i);
                    activity.startWithExtras(activity.intentFieldText);
                }
            }

            for (int i = 0; i < activity.document.getParagraphCount(); i++) {
                if (activity.document.getParagraph(i).name.equals(pick)) {
                    activity.paragraph = activity.document.getParagraph(i);
                    activity.startWithExtras(activity.intentFieldParagraph);
                }
            }

            for (int i = 0; i < activity.document.getParagraphCount(); i++) {
                if (activity.document.getParagraph(i).name.equals(pick)) {
                    activity.paragraph = activity.document.getParagraph(i);
                    activity.startWithExtras(activity.intentFieldParagraph);
                }
            }

            for (int i = 0; i < activity.document.getEllipseCount(); i++) {
                if (activity.document.getEllipse(i).name.equals(pick)) {
                    activity.ellipse = activity.document.getEllipse(i);
                    activity.startWithExtras(activity.intentFieldEllipse);
                }
            }

            for (int i = 0; i < activity.document.getRectangleCount(); i++) {
                if (activity.document.getRectangle(i).name.equals(pick)) {
                    activity.rectangle = activity.document.getRectangle(i);
                    activity.startWithExtras(activity.intentFieldRectangle);
                }
            }

            for (int i = 0; i < activity.document.getLineCount(); i++) {
                if (activity.document.getLine(i).name.equals(pick)) {
                    activity.line = activity.document.getLine(i);
                    activity.startWithExtras(activity.intentFieldLine);
                }
            }

            for (int i = 0; i < activity.document.getPictureCount(); i++) {
                if (activity.document.getPicture(i).name.equals(pick)) {
                    activity.picture = activity.document.getPicture(i);
                    activity.startWithExtras(activity.intentFieldPicture);
                }
            }
        }
    }
}
