/*
 * Turns a tap on an item of the design screen's drawer list into an action on the
 * ActivityDocumentDesign it was built with, and the item's position alone picks the action. The
 * actions are screen launches, select-all, rotating the whole layout, locking or freeing screen
 * orientation, zoom reset, print, e-mail export, save, rename, and leaving the screen. The
 * branches share the activity's public fields, chiefly currentDocument, documentChanged, passKey
 * and pdfSaver. When documentChanged is set, the leaving branches first ask through a warning
 * dialog. The drawer is closed after the switch, whichever branch ran.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.canvas.BarcodeSizeCalculator;
import app.canvas.RotationCalculator;
import app.canvas.RotationMethodMarker;
import app.db.LabelExporter;
import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextElement;
import posters.list.InputField;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

/**
 * Only the position argument is read; the parent, view and id are ignored, so reordering the
 * drawer items changes which action each one triggers.
 */
public class DocumentDesignItemClickListener implements AdapterView.OnItemClickListener {
    public final talvorix.editors.shared.activities.ActivityDocumentDesign activity;
    public DocumentDesignItemClickListener(talvorix.editors.shared.activities.ActivityDocumentDesign activity) {
        this.activity = activity; }
    @SuppressLint("ClickableViewAccessibility")
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // Positions 0 and 1 do nothing but fall through to closing the drawer, as does any
            // position above 15 or below 0.
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Opens the screen behind propertiesIntent through launchWithDocument without
                // setting passKey, unlike position 13, which sets it first.
                activity.launchWithDocument(activity.propertiesIntent);
                break;
            case 3:
                ActivityDocumentDesign.editSelected(activity);
                break;
            case 4:
                // Select all: the current selection is cleared before allSelected is set, so
                // act(false) runs with the all-selected flag in place; the align button and its
                // layout are then made visible.
                activity.clearSelection();
                activity.allSelected = true;
                activity.act(false);
                activity.alignButton.setVisibility(View.VISIBLE);
                activity.alignLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                // The document is marked changed and passKey set to "pickField" before the options
                // screen opens, so the change mark stays even if nothing is picked there.
                activity.passKey = "pickField"; activity.documentChanged = true;
                activity.launchWithDocument(activity.optionsDescriptionsIntent);
                break;
            case 6:
                // Rotate the layout: swap each element's coordinates and advance its rotation
                RotationCalculator m = new RotationCalculator(activity.getApplicationContext(), activity.currentDocument , null);
                // Each element family is rotated in its own loop. An exception stops every later
                // element and the label size update, and the layout is put back from this copy.
                Document2 unrotated = (Document2) ActivityDocumentDesign.deepCopy(activity.currentDocument);
                // One try covers every element loop and the label size writes. Any failure lands
                // in the single catch below, for example a null rotation compared with equals or a
                // non-numeric string given to Double.parseDouble.
                try  {
                    // Image items: tempValue keeps the old top, top takes the old left, and left
                    // is computed from the old top with the item's rotation, height and width. The
                    // offset is computed before nextRotation advances the rotation, so
                    // computeOffset still sees the old rotation.
                    for (int i = 0; i < m.model.imageItemCount(); i++) {
                        ImageItem imageItem = m.model.getImageItem(i);
                        String tempValue = imageItem.top; imageItem.top = imageItem.left;
                        imageItem.left = m.computeOffset(tempValue, imageItem.rotation , imageItem.height , imageItem.width);
                        imageItem.rotation = m.nextRotation(imageItem.rotation); }
                    // Barcodes swap a different pair of fields: posY takes the old height, and
                    // height receives the offset computed from the old posY. The size inputs are
                    // the resultText and sizeValue of a BarcodeSizeCalculator built for this
                    // element alone.
                    for (int i = 0; i < m.model.barcodeCount(); i++) {
                        BaseElement o = m.model.getBarcode(i);
                        BarcodeSizeCalculator bsci = new BarcodeSizeCalculator(o , m.context, null, null, null, null);
                        String tempValue = o.posY; o.posY = o.height;
                        o.height = m.computeOffset(tempValue, o.rotation, bsci.resultText, bsci.sizeValue);
                        o.rotation = m.nextRotation(o.rotation);
                    }
                    // Data matrix items follow the barcode pattern, except that the item is also
                    // passed as the fifth BarcodeSizeCalculator constructor argument.
                    for (int i = 0; i < m.model.dataMatrixCount(); i++) {
                        DataMatrixItem b = m.model.getDataMatrix(i);
                        BarcodeSizeCalculator aa = new BarcodeSizeCalculator(b , m.context, null, null, b, null);
                        String tempValue = b.posY;
                        b.posY = b.height;
                        b.height = m.computeOffset(tempValue, b.rotation, aa.resultText, aa.sizeValue);
                        b.rotation = m.nextRotation(b.rotation);
                    }
                    // QR codes, and PDF417 codes in the next loop, repeat the barcode pattern with
                    // only the element itself passed to BarcodeSizeCalculator.
                    for (int i = 0; i < m.model.qrCodeCount(); i++) {
                        BaseElement r = m.model.getQrCode(i);
                        BarcodeSizeCalculator qr = new BarcodeSizeCalculator(r, m.context, null, null, null, null);
                        String tempValue = r.posY; r.posY = r.height;
                        r.height = m.computeOffset(tempValue, r.rotation, qr.resultText, qr.sizeValue);
                        r.rotation = m.nextRotation(r.rotation); }
                    for (int i = 0; i < m.model.pdf417Count(); i++) {
                        BaseElement p = m.model.getPdf417(i);
                        BarcodeSizeCalculator pcc = new BarcodeSizeCalculator(p, m.context, null, null, null, null);
                        String tempValue = p.posY; p.posY = p.height;
                        p.height = m.computeOffset(tempValue, p.rotation, pcc.resultText, pcc.sizeValue);
                        p.rotation = m.nextRotation(p.rotation); }
                    // Shapes pass themselves as the fourth BarcodeSizeCalculator argument, and
                    // image elements in the next loop pass themselves as the third; the posY and
                    // height swap is the same.
                    for (int i = 0; i < m.model.shapeCount(); i++) {
                        ShapeElement s = m.model.getShape(i);
                        BarcodeSizeCalculator scc = new BarcodeSizeCalculator(s, m.context, null, s, null, null);
                        String tempValue = s.posY; s.posY = s.height;
                        s.height = m.computeOffset(tempValue, s.rotation, scc.resultText, scc.sizeValue);
                        s.rotation = m.nextRotation(s.rotation); }
                    for (int i = 0; i < m.model.imageElementCount(); i++) {
                        ImageElement img = m.model.getImageElement(i);
                        BarcodeSizeCalculator icc = new BarcodeSizeCalculator(img, m.context, img, null, null, null);
                        String tempValue = img.posY; img.posY = img.height;
                        img.height = m.computeOffset(tempValue, img.rotation, icc.resultText, icc.sizeValue);
                        img.rotation = m.nextRotation(img.rotation); }
                    // ITF14 codes repeat the plain barcode pattern.
                    for (int i = 0; i < m.model.itf14Count(); i++) {
                        BaseElement g = m.model.getItf14(i);
                        BarcodeSizeCalculator ggg = new BarcodeSizeCalculator(g, m.context, null, null, null, null);
                        String tempValue = g.posY; g.posY = g.height;
                        g.height = m.computeOffset(tempValue, g.rotation, ggg.resultText, ggg.sizeValue);
                        g.rotation = m.nextRotation(g.rotation); }
                    // Label elements make no offset call. Opacity takes the old rotation, and
                    // rotation becomes sizeLimit minus the old opacity read as a double: with
                    // sizeLimit 100.0 and opacity "30" the new rotation is "70.0". Height then
                    // goes through nextRotation. An opacity that is not a number makes parseDouble
                    // throw and sends control to the catch.
                    for (int i = 0; i < m.model.labelElementCount(); i++) {
                        LabelElement l = m.model.getLabelElement(i);
                        String tempValue = l.opacity; l.opacity = l.rotation;
                        l.rotation = Double.toString(m.sizeLimit - Double.parseDouble(tempValue));
                        l.height = m.nextRotation(l.height); }
                    // Text elements swap opacity and rotation like labels, but the new rotation
                    // comes from computeOffset with the element's height, fontName and text, and
                    // height is advanced by nextRotation.
                    for (int i = 0; i < m.model.textElementCount(); i++) {
                        TextElement te = m.model.getTextElement(i);
                        String tempValue = te.opacity; te.opacity = te.rotation;
                        te.rotation = m.computeOffset(tempValue, te.height, te.fontName, te.text);
                        te.height = m.nextRotation(te.height); }
                    // Strokes swap height and width through computeOffset with x, y and rotation,
                    // then flip x. A value equal to lineVertical becomes lineHorizontal, and any
                    // other value, not only lineHorizontal, becomes lineVertical.
                    for (int  i = 0; i < m.model.strokeCount(); i++) {
                        StrokeElement st = m.model.getStroke(i);
                        String tempValue = st.height; st.height = st.width;
                        st.width = m.computeOffset(tempValue, st.x, st.y, st.rotation);
                        if (st.x.equals(m.lineVertical)) { st.x = m.lineHorizontal; } else { st.x = m.lineVertical; } }
                    // Arrows swap top and left like image items and then toggle rotation between
                    // textRotation0 and textRotation90. Any rotation other than textRotation0
                    // becomes textRotation0, and a null rotation throws at equals.
                    for (int  i = 0; i < m.model.arrowCount(); i++) {
                        ArrowElement a = m.model.getArrow(i);
                        String tempValue = a.top; a.top = a.left;
                        a.left = m.computeOffset(tempValue, a.rotation, a.height, a.width);
                        if (a.rotation.equals(m.textRotation0)) {a.rotation = m.textRotation90;} else {a.rotation = m.textRotation0;} }
                    // Lines follow exactly the arrow steps.
                    for (int  i = 0; i < m.model.lineCount(); i++) {
                        LineElement a = m.model.lineAt(i);
                        String tempValue = a.top; a.top = a.left;
                        a.left = m.computeOffset(tempValue, a.rotation, a.height, a.width);
                        if (a.rotation.equals(m.textRotation0)) {a.rotation = m.textRotation90;} else {a.rotation = m.textRotation0;} }
                    // These static label dimensions are written only after every element loop
                    // finishes without throwing: the old height becomes the width and the old
                    // width the height. They are stored as strings, for example "100.0".
                    LabelFormat.labelHeight = Double.toString(m.offsetLimit);
                    LabelFormat.labelWidth = Double.toString(m.sizeLimit);
                } catch (Exception e) {
                    // The error is logged and the unrotated layout is put back; no navigation,
                    // undo push or change mark follows a failed rotation.
                    ErrorLogger.logError(e, m.measurer, RotationCalculator.class.getSimpleName(), RotationMethodMarker.class.getSimpleName());
                    // The warning text ends with e.getMessage() after a CR LF pair; a null message
                    // is shown as the text "null" by string concatenation.
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarning) + "\r\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                    // Only a non-null copy replaces currentDocument; with a null copy, the
                    // elements rotated before the failure keep their new values.
                    if (unrotated != null) activity.currentDocument = unrotated;
                    activity.act(false);
                    // This break leaves the switch, so the drawer still closes below.
                    break;
                }
                // These four steps run only after the try has finished, with launchWithDocument on
                // designIntent first. Setting documentChanged here makes positions 13 to 15 warn
                // before leaving.
                activity.launchWithDocument(activity.designIntent);
                activity.pushUndoState();
                activity.documentChanged = true;
                activity.act(false);
                break;
            case 7:
                // gridVisible holds the state of this toggle. When it is true, the orientation
                // follows the sensor, so a tap locks it to the current one and clears the flag.
                // When it is false, the orientation is locked, so a tap returns to sensor rotation
                // and sets the flag.
                if (activity.gridVisible) {
                    Toast.makeText(activity.getApplicationContext(), activity.resources.getString(R.string.NOTICE_ScreenRotationDisabled), Toast.LENGTH_SHORT).show();
                    // Only portrait and landscape are mapped to a fixed request; any other
                    // configuration value leaves the requested orientation as it was, while
                    // gridVisible is still cleared.
                    int currentOrientation = activity.resources.getConfiguration().orientation;
                    if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); }
                    activity.gridVisible = false;
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.resources.getString(R.string.NOTICE_ScreenRotationEnabled), Toast.LENGTH_SHORT).show();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    activity.gridVisible = true;
                }
                // The selection is cleared on both paths of the toggle.
                activity.clearSelection();
                break;
            case 8:
                ActivityDocumentDesign.resetZoom(activity);
                break;
            case 9:
                ActivityDocumentDesign.print(activity);
                break;
            case 10:
                // The exporter is rebuilt from the current document and canvas bitmap, and its
                // labelUri is what gets shared.
                activity.pdfSaver = new LabelExporter(activity.currentDocument, activity.designSettings.name, activity.getApplicationContext(), activity.canvasBitmap);
                try {
                    // A failure while sending is reported through the activity's errorLogger and a
                    // long toast, and is not rethrown.
                    ActivityDocumentDesign.sendByEmail(activity, activity.pdfSaver.labelUri);
                } catch (Exception ex) {
                    activity.errorLogger.reportError(DocumentDesignItemClickListener.class.getSimpleName(), activity.getString(R.string.GeneralS), ex.getMessage());
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_EmailClientInitializing) + "\r\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Because these lines follow the try/catch, documentChanged is cleared and the
                // saved notice shown even when sending failed.
                activity.documentChanged = false;
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_DocumentSaved), Toast.LENGTH_LONG).show();
                break;
            case 11:
                ActivityDocumentDesign.saveDocument(activity);
                break;
            case 12:
                // Rename: an InputField that starts empty and takes plain text supplies the
                // dialog's view. The name is checked and applied only in the OK handler.
                AlertDialog.Builder taleBuilder = new AlertDialog.Builder(activity);
                taleBuilder.setTitle(R.string.General_NewName);
                InputField ds = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_input, "", InputType.TYPE_CLASS_TEXT);
                taleBuilder.setView(ds.createLayout());
                taleBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each matcherN is true when the entry lacks its character, and matcher1
                        // is true when the entry is not empty. The non-short-circuit & evaluates
                        // all eighteen, and the name is accepted only when every one is true. For
                        // example "Label A" passes, while "Label.A" fails on the dot and "A,B"
                        // fails on the comma.
                        String inputText = ds.getText();
                        boolean matcher1 = !inputText.equals("");
                        boolean matcher2 = !inputText.contains(".");
                        boolean matcher3 = !inputText.contains("!");
                        boolean matcher4 = !inputText.contains("%");
                        boolean matcher5 = !inputText.contains("/");
                        boolean matcher6 = !inputText.contains("\\");
                        boolean matcher7 = !inputText.contains("?");
                        boolean matcher8 = !inputText.contains("\ufffd");
                        boolean matcher9 = !inputText.contains("*");
                        boolean matcher10 = !inputText.contains("^");
                        boolean matcher11 = !inputText.contains("\ufffd");
                        boolean matcher12 = !inputText.contains("'");
                        boolean matcher13 = !inputText.contains("@");
                        boolean matcher14 = !inputText.contains(",");
                        boolean matcher15 = !inputText.contains(";");
                        boolean matcher16 = !inputText.contains("\r");
                        boolean matcher17 = !inputText.contains("\n");
                        boolean matcher18 = !inputText.contains("\"");
                        if (matcher1 & matcher2 & matcher3 & matcher4 & matcher5 & matcher6 & matcher7 & matcher8 &
                            matcher9  & matcher10 & matcher11 & matcher12 & matcher13 & matcher14 & matcher15 & matcher16 & matcher17 & matcher18){
                            // The name is written into the format before the exporter is rebuilt
                            // from currentDocument; then documentChanged is cleared and the saved
                            // notice shown.
                            activity.currentDocument.format.name = inputText;
                            activity.pdfSaver = new LabelExporter(activity.currentDocument, activity.designSettings.name, activity.getApplicationContext(), activity.canvasBitmap);
                            activity.documentChanged = false;
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_DocumentSaved), Toast.LENGTH_LONG).show();
                        } else {
                            // Any failed check, not only an empty entry, shows the empty-value
                            // warning and leaves the name unchanged.
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show(); }
                    } });
                taleBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    } });
                taleBuilder.show();
                break;
            case 13:
                // With unsaved changes, a warning dialog asks first. YES rebuilds the exporter
                // before opening the properties screen, and NO only cancels the dialog; both set
                // passKey to the edit-label title before launchWithDocument. Without changes, the
                // screen opens at once.
                if (activity.documentChanged) {
                    AlertDialog.Builder qw = new AlertDialog.Builder(activity);
                    qw.setTitle(R.string.GeneralWarning);
                    TextView text = new TextView(activity);
                    ImageView i = new ImageView(activity);
                    LinearLayout l = new LinearLayout(activity);
                    i.setImageResource(R.drawable.icon_warning);
                    TextViewStyler.applyTextStyle(activity.getApplicationContext(), R.color.ble_button_backcolor, text, 16f, activity.getString(R.string.WARNING_DocumentChanged));
                    // addViewsToLayout returns an object whose height field is set to 80 for the
                    // row, and the icon is then given width 80.
                    LayoutHelper.addViewsToLayout(l, i, 0,
                            text, 1).height = 80;
                    i.getLayoutParams().width = 80;
                    // These casts require the params on the text and the icon to be
                    // MarginLayoutParams once added, or a ClassCastException is thrown. Both views
                    // get margins of 10 left, 15 top, 10 right and 10 bottom.
                    ViewGroup.MarginLayoutParams aa = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                    aa.setMargins(10, 15, 10, 10);
                    ViewGroup.MarginLayoutParams bb = (ViewGroup.MarginLayoutParams) i.getLayoutParams();
                    bb.setMargins(10, 15, 10, 10);
                    qw.setView(l);
                    qw.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activity.pdfSaver = new LabelExporter(activity.currentDocument, activity.designSettings.name, activity.getApplicationContext(), activity.canvasBitmap);
                            activity.passKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
                            activity.launchWithDocument(activity.propertiesIntent);
                        } });
                    qw.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.passKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
                            activity.launchWithDocument(activity.propertiesIntent);
                        } });
                    qw.show();
                } else {
                    activity.passKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
                    activity.launchWithDocument(activity.propertiesIntent);
                }
                break;
            case 14:
                // originCode is cleared before the check, so it is null whether the screen goes
                // back at once, after YES or NO, or the dialog is dismissed.
                activity.originCode = null;
                // Same warning dialog as position 13, but both answers end in goBack, and only YES
                // rebuilds the exporter first.
                if (activity.documentChanged) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(R.string.GeneralWarning);
                    TextView text = new TextView(activity);
                    ImageView i = new ImageView(activity);
                    LinearLayout l = new LinearLayout(activity);
                    i.setImageResource(R.drawable.icon_warning);
                    TextViewStyler.applyTextStyle(activity.getApplicationContext(), R.color.ble_button_backcolor, text, 16f, activity.getString(R.string.WARNING_DocumentChanged));
                    LayoutHelper.addViewsToLayout(l, i, 0,
                            text, 1).height = 80;
                    i.getLayoutParams().width = 80;
                    ViewGroup.MarginLayoutParams textLayout = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                    textLayout.setMargins(10, 15, 10, 10);
                    ViewGroup.MarginLayoutParams imageLayout = (ViewGroup.MarginLayoutParams) i.getLayoutParams();
                    imageLayout.setMargins(10, 15, 10, 10);
                    alert.setView(l);
                    alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activity.pdfSaver = new LabelExporter(activity.currentDocument, activity.designSettings.name, activity.getApplicationContext(), activity.canvasBitmap);
                            activity.goBack();
                        } });
                    alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.goBack();
                        } });
                    alert.show();
                } else { activity.goBack(); }
                break;
            case 15:
                // Finishing variant: YES rebuilds the exporter before finish, NO cancels the
                // dialog and finishes, and without changes finish runs at once.
                if (activity.documentChanged) {
                    AlertDialog.Builder qwe = new AlertDialog.Builder(activity);
                    qwe.setTitle(R.string.GeneralWarning);
                    TextView text = new TextView(activity);
                    ImageView i = new ImageView(activity);
                    LinearLayout l = new LinearLayout(activity);
                    i.setImageResource(R.drawable.icon_warning);
                    TextViewStyler.applyTextStyle(activity.getApplicationContext(), R.color.ble_button_backcolor, text, 16f, activity.getString(R.string.WARNING_DocumentChanged));
                    LayoutHelper.addViewsToLayout(l, i, 0,
                            text, 1).height = 80;
                    i.getLayoutParams().width = 80;
                    ViewGroup.MarginLayoutParams aa = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                    aa.setMargins(10, 15, 10, 10);
                    ViewGroup.MarginLayoutParams bb = (ViewGroup.MarginLayoutParams) i.getLayoutParams();
                    bb.setMargins(10, 15, 10, 10);
                    qwe.setView(l);
                    qwe.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activity.pdfSaver = new LabelExporter(activity.currentDocument, activity.designSettings.name, activity.getApplicationContext(), activity.canvasBitmap);
                            activity.finish();
                        } });
                    qwe.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            activity.finish();
                        } });
                    qwe.show();
                } else { activity.finish(); }
                break;
        }
        // Runs after every branch, including those that only show a dialog, so the drawer closes
        // before the user answers it.
        activity.mainDrawer.closeDrawers();
    }
}
