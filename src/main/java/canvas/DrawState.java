package canvas;

import app.model.ArrowElement;
import app.model.BaseElement;
import app.model.Document2;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.StrokeElement;

import java.util.ArrayList;

/**
 * The lock state of the design screen's elements. resolve locks the element named by the key, or
 * unlocks it when it is locked ("LOCKED" and "SAVED" are the states the label files keep), and
 * leaves the key in result. state counts the elements changed. The state is the field the
 * element's constructor stores its status parameter in (zIndex for barcodes and rectangles,
 * lineStyle for texts, lockState for ellipses and pictures, opacity for lines).
 */
public class DrawState {
    public int state;
    public String result;

    public DrawState(int state) {
        this.state = state;
    }

    public void resolve(String key, Document2 document) {
        result = key;
        if (key == null || document == null) return;
        ArrayList<BaseElement> barcodes = new ArrayList<>(document.barcodes);
        barcodes.addAll(document.itf14s);
        barcodes.addAll(document.codabars);
        barcodes.addAll(document.dataMatrixes);
        barcodes.addAll(document.gs1s);
        barcodes.addAll(document.qrCodes);
        barcodes.addAll(document.pdf417s);
        for (BaseElement element : barcodes) {
            if (key.equals(element.name)) element.zIndex = toggled(element.zIndex);
        }
        ArrayList<LabelElement> texts = new ArrayList<>(document.texts);
        texts.addAll(document.paragraphs);
        for (LabelElement element : texts) {
            if (key.equals(element.name)) element.lineStyle = toggled(element.lineStyle);
        }
        for (LineElement element : document.ellipses) {
            if (key.equals(element.name)) element.lockState = toggled(element.lockState);
        }
        for (StrokeElement element : document.lines) {
            if (key.equals(element.name)) element.opacity = toggled(element.opacity);
        }
        for (ArrowElement element : document.rectangles) {
            if (key.equals(element.name)) element.zIndex = toggled(element.zIndex);
        }
        for (ImageItem element : document.pictures) {
            if (key.equals(element.name)) element.lockState = toggled(element.lockState);
        }
    }

    private String toggled(String status) {
        state++;
        return "LOCKED".equals(status) ? "SAVED" : "LOCKED";
    }
}
