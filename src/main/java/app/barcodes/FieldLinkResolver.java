package app.barcodes;

import android.content.Context;

import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;

import java.util.ArrayList;

/**
 * A field-link variable: up to five other elements of the document, each cut from a start to a
 * stop position and trimmed or not, joined in order. Its definition travels as one text, five
 * "field,trim,start,stop" groups separated by "|".
 */
public class FieldLinkResolver {
    public Document2 doc;
    public Context context;
    public String key;
    public String[] fields = new String[5], trims = new String[5], starts = new String[5], stops = new String[5];
    /**
     * The names of every barcode and text of the document, the fields a link can point at. By the
     * constructors' parameter order a barcode keeps its name in name and its data in fillColor, a
     * text its name in color and its data in width.
     */
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<String> values = new ArrayList<>();

    public FieldLinkResolver(Document2 doc, String key, Context context) {
        this.doc = doc;
        this.key = key;
        this.context = context;
        for (int i = 0; i < 5; i++) {
            fields[i] = "";
            trims[i] = "";
            starts[i] = "";
            stops[i] = "";
        }
        if (key != null) {
            String[] groups = key.split("\\|", -1);
            for (int i = 0; i < 5 && i < groups.length; i++) {
                String[] parts = groups[i].split(",", -1);
                fields[i] = parts[0];
                if (parts.length > 1) trims[i] = parts[1];
                if (parts.length > 2) starts[i] = parts[2];
                if (parts.length > 3) stops[i] = parts[3];
            }
        }
        if (doc != null) {
            ArrayList<BaseElement> barcodes = new ArrayList<>();
            barcodes.addAll(doc.barcodes);
            barcodes.addAll(doc.itf14s);
            barcodes.addAll(doc.codabars);
            barcodes.addAll(doc.dataMatrixes);
            barcodes.addAll(doc.gs1s);
            barcodes.addAll(doc.qrCodes);
            barcodes.addAll(doc.pdf417s);
            for (BaseElement barcode : barcodes) {
                names.add(barcode.name);
                values.add(barcode.fillColor);
            }
            ArrayList<LabelElement> texts = new ArrayList<>();
            texts.addAll(doc.texts);
            texts.addAll(doc.paragraphs);
            for (LabelElement text : texts) {
                names.add(text.color);
                values.add(text.width);
            }
        }
    }

    public String buildKey() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            if (i > 0) builder.append('|');
            builder.append(fields[i]).append(',').append(trims[i]).append(',').append(starts[i]).append(',').append(stops[i]);
        }
        return builder.toString();
    }

    /**
     * Joins the linked values. A start or stop that is not a number keeps the whole value; "Yes"
     * in trim (or any text other than empty and No) trims it.
     */
    public String resolveValue() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            int index = names.indexOf(fields[i]);
            if (fields[i] == null || fields[i].isEmpty() || index < 0) continue;
            String value = values.get(index) == null ? "" : values.get(index);
            int from = position(starts[i], 0);
            int to = position(stops[i], value.length());
            from = Math.max(0, Math.min(from, value.length()));
            to = Math.max(from, Math.min(to, value.length()));
            value = value.substring(from, to);
            if (trims[i] != null && !trims[i].isEmpty() && !trims[i].equalsIgnoreCase("no")) value = value.trim();
            builder.append(value);
        }
        return builder.toString();
    }

    public String getValue() {
        return resolveValue();
    }

    private static int position(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
