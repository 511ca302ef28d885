package app.model;

import android.content.Context;

import java.io.Serializable;

/**
 * The settings of a label document: name, columns, label type (media), rotation, files, update
 * flag and colour. The width and height are static, so the last format built sets them for every
 * document.
 */
public class LabelFormat implements Serializable {
    public static String labelWidth, labelHeight;

    public String name, columns, labelType, rotation, files, update, color;
    /**
     * Values only some screens and printer languages set or read.
     */
    public String formatCode, formatOption, verAcross;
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
        LabelFormat.labelWidth = width;
        LabelFormat.labelHeight = height;
        this.columns = columns;
        this.labelType = media;
        this.rotation = rotation;
        this.files = files;
        this.update = update;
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

    public void setRotation(String value) {
        this.rotation = value;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public void setLabelType(String value) {
        this.labelType = value;
    }
}
