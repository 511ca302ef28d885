/*
 * Keeps four parallel six-slot string arrays (names, values, labels, hashes), with identifiers,
 * types and sources pointing at the same arrays. createDefault reads localized strings through the
 * stored Context, so it needs a palette built with a non-null context.
 */
package app.model;

import android.content.Context;

import talvorix.posters.R;

import java.io.Serializable;

public class ColorPalette implements Serializable {
    public String[] names = new String[6];
    public String[] values = new String[6];
    public String[] labels = new String[6];
    public String[] hashes = new String[6];
    /**
     * The same arrays under the names the print screen reads: identifiers are the names, types the
     * values and sources the labels.
     */
    public String[] identifiers = names, types = values, sources = labels;
    public transient Context context;

    public ColorPalette(Context context) {
        this.context = context;
    }

    public ColorPalette(Context context, String[] names, String[]values, String[]labels, String[]hashes) {
        this.context = context;
        this.names = names;
        this.values = values;
        this.labels = labels;
        this.hashes = hashes;
        // The aliases are reassigned after the arrays are replaced; otherwise they would still
        // point at the six-slot arrays the field initializers created.
        this.identifiers = names;
        this.types = values;
        this.sources = labels;
    }

    public void setLabel(int index, String label) {
        this.labels[index] = label;
    }

    public void setValue(int index, String value) {
        this.values[index] = value;
    }

    /**
     * Fills slot 0 only and returns this; slots 1 to 5 keep what they had, which is null on a new
     * palette.
     */
    public ColorPalette createDefault() {
        this.names[0] = "00";
        this.values[0] = context.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue);
        this.labels[0] = context.getResources().getString(R.string.GeneralDefault);
        this.hashes[0] = "000000000000000000";
        return this;
    }
}
