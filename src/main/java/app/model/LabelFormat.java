package app.model;

import android.content.Context;

import java.io.Serializable;

/**
 * The settings of a label document: name, columns, media, rotation, files, update flag and
 * colour. The width and height are static, so the last format built sets them for every document.
 */
public class LabelFormat implements Serializable {
    public static String labelWidth, labelHeight;

    public String name, columns, media, rotation, files, update, color;
    /**
     * Other names of the values above, and the values only some screens set.
     */
    public String autoIncrement, fileName, formatCode, formatOption;
    public String labelType, type, labelName, documentName, rotationText, orientation, printYes, yesNoValue, verAcross, horAcross, storage, fieldColor, cmyk, data;
    public transient Context context;

    /**
     * Every field stays null; the importers fill them one by one.
     */
    public LabelFormat() {
    }

    /**
     * All values are Strings bound by position: media comes after columns.
     */
    public LabelFormat(Context context, String name, String width, String height, String columns, String media,
                       String rotation, String files, String update, String color) {
        this.context = context;
        this.name = name;
        this.labelName = name;
        this.documentName = name;
        LabelFormat.labelWidth = width;
        LabelFormat.labelHeight = height;
        this.columns = columns;
        this.media = media;
        this.labelType = media;
        this.type = media;
        this.rotation = rotation;
        this.rotationText = rotation;
        this.orientation = rotation;
        this.files = files;
        this.update = update;
        this.autoIncrement = update;
        this.fileName = name;
        this.color = color;
    }

    public static String getSourceWidth() {
        return labelWidth;
    }

    public static String getSourceHeight() {
        return labelHeight;
    }

    public String getColorCode() {
        return color;
    }

    public String getName() {
        return name;
    }

    // Setters by the one-letter names the option selector calls them by.

    public void g(String value) {
        this.rotation = value;
    }

    public void h(String value) {
        this.update = value;
        this.autoIncrement = value;
    }

    public void f(String value) {
        this.media = value;
        this.labelType = value;
        this.type = value;
    }
}
