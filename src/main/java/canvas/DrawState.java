package canvas;

import android.content.Context;

import app.barcodes.DateSource;
import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.StrokeElement;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Duplicates the design screen's elements. resolve finds the element whose key is the given one,
 * as the design screen's hit map keys it (a barcode's text, a picture's iid, the name of every
 * other kind), adds to the same list a copy of it, made as undo copies the document, and gives the
 * copy a new name as a new element of its kind is named, in its id, parent id and field name. The
 * copy's key is left in result; with no such element result is the key. state counts the copies
 * made.
 */
public class DrawState {
    public int state;
    public String result;
    public Context context;

    public DrawState(Context context, int state) {
        this.context = context;
        this.state = state;
    }

    public void resolve(String key, Document2 document) {
        result = key;
        if (key == null || document == null) return;
        DateSource dateSource = new DateSource(context);
        String time = dateSource.formatYymmddTime();
        // The barcode property screens name every new barcode "BARCODE" and the time.
        String barcodeName = "BARCODE" + time;
        if (copyBarcode(document.barcodes, key, barcodeName)) return;
        if (copyBarcode(document.itf14s, key, barcodeName)) return;
        if (copyBarcode(document.codabars, key, barcodeName)) return;
        if (copyBarcode(document.dataMatrixes, key, barcodeName)) return;
        if (copyBarcode(document.gs1s, key, barcodeName)) return;
        if (copyBarcode(document.qrCodes, key, barcodeName)) return;
        if (copyBarcode(document.pdf417s, key, barcodeName)) return;
        if (copyText(document.texts, key, context.getString(R.string.ACTIVITY_AFPT_TextDefaultName) + time)) return;
        if (copyText(document.paragraphs, key, context.getString(R.string.ACTIVITY_AFPPA_DefaultName) + time)) return;
        for (int i = 0; i < document.ellipses.size(); i++) {
            if (key.equals(document.ellipses.get(i).name)) {
                LineElement copy = copied(document.ellipses.get(i));
                copy.name = copy.key = copy.color = context.getString(R.string.ACTIVITY_AFPE_EllipseDefaultName) + time;
                document.ellipses.add(copy);
                made(copy.name);
                return;
            }
        }
        for (int i = 0; i < document.lines.size(); i++) {
            if (key.equals(document.lines.get(i).name)) {
                StrokeElement copy = copied(document.lines.get(i));
                // The add-line button names a new line by the time in milliseconds.
                copy.name = copy.key = copy.color = context.getString(R.string.ACTIVITY_AFPL_LineDefaultName) + dateSource.getTimestamp();
                document.lines.add(copy);
                made(copy.name);
                return;
            }
        }
        for (int i = 0; i < document.rectangles.size(); i++) {
            if (key.equals(document.rectangles.get(i).name)) {
                ArrowElement copy = copied(document.rectangles.get(i));
                copy.name = copy.key = copy.color = context.getString(R.string.ACTIVITY_AFPR_RectangleDefaultName) + time;
                document.rectangles.add(copy);
                made(copy.name);
                return;
            }
        }
        for (int i = 0; i < document.pictures.size(); i++) {
            if (key.equals(document.pictures.get(i).iid)) {
                ImageItem copy = copied(document.pictures.get(i));
                copy.iid = copy.pid = copy.name = context.getString(R.string.ACTIVITY_AFPP_PictureDefaultName) + time;
                document.pictures.add(copy);
                made(copy.iid);
                return;
            }
        }
    }

    private <T extends BaseElement> boolean copyBarcode(ArrayList<T> list, String key, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i).text)) {
                T copy = copied(list.get(i));
                copy.text = copy.key = copy.name = name;
                list.add(copy);
                made(name);
                return true;
            }
        }
        return false;
    }

    private <T extends LabelElement> boolean copyText(ArrayList<T> list, String key, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i).name)) {
                T copy = copied(list.get(i));
                copy.name = copy.key = copy.color = name;
                list.add(copy);
                made(name);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T> T copied(T element) {
        return (T) ActivityDocumentDesign.deepCopy(element);
    }

    private void made(String copyKey) {
        result = copyKey;
        state++;
    }
}
