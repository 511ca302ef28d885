/*
 * Text element record for a label design: seventeen string fields filled by position, a transient
 * Paint and Context, and a numeric size. The 17-argument constructor and the getters use different
 * slots for the same meaning, so a value's meaning depends on which getter reads it, not on the
 * field name. createDefault builds a fresh element from resources and app settings and needs the
 * Context that only the one-argument constructor sets.
 */
package app.model;

import android.content.Context;
import android.graphics.Paint;

import app.barcodes.DateSource;
import app.settings.AppNameSettings;
import talvorix.posters.R;

import java.io.Serializable;

public class LabelElement implements Serializable, Cloneable {
    public double size;
    public String name, key, color, x, y, width, height, rotation, opacity, zIndex, fillColor, strokeColor, fontSize, fontFamily, alignment, lineStyle, locked;
    /**
     * Transient, so paint and context are null after deserialization and must be set again before
     * createDefault or any drawing that uses paint.
     */
    public transient Paint paint;
    public transient Context context;

    public LabelElement(Context context) {
        this.context = context;
    }

    /**
     * Twelve arguments land in the same-named fields. After that, lineWidth goes to fontSize,
     * lineStyle to fontFamily, fontName to alignment, fontStyle to lineStyle and locked to locked.
     * context and paint stay null.
     */
    public LabelElement(String name, String key, String color, String x, String y, String width, String height, String rotation, String opacity, String zIndex, String fillColor, String strokeColor, String lineWidth, String lineStyle, String fontName, String fontStyle, String locked) {
        this.name = name; // 名前の設定
        this.key = key; // キーの設定
        this.color = color; // 色の設定
        this.x = x; // Xの設定
        this.y = y; // Yの設定
        this.width = width; // 幅の設定
        this.height = height; // 高さの設定
        this.rotation = rotation; // 回転の設定
        this.opacity = opacity; // 不透明度の設定
        this.zIndex = zIndex; // Z順の設定
        this.fillColor = fillColor; // 塗りつぶし色の設定
        this.strokeColor = strokeColor; // ストローク色の設定
        this.fontSize = lineWidth;
        this.fontFamily = lineStyle;
        this.alignment = fontName;
        this.lineStyle = fontStyle;
        this.locked = locked;
    }

    /**
     * Traced through the constructor and getters, the result gives getVariableType the
     * direct-value type and getCounterValue the default label. getText gets the default-name
     * resource text, while getX and getY get the default rotation and opacity from
     * AppNameSettings. getFontFamily gets "Android Serif", getSpacing the settings' default font
     * size, getVisibility YES and getColorName black.
     */
    public LabelElement createDefault() {
        AppNameSettings appNameSettings = new AppNameSettings(context);
        DateSource dateSource = new DateSource(context);
        // The same string, the default-name text followed by DateSource.formatYymmddTime(), is
        // used for name, key and color.
        String nameDefaultText = (context.getResources().getString(R.string.ACTIVITY_AFPT_TextDefaultName) + dateSource.formatYymmddTime());
        String valueElemStyle = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String valName = context.getResources().getString(R.string.GeneralDefault);

        String courier1 = context.getResources().getString(R.string.ACTIVITY_AFPT_TextDefaultName);
        String courier2 = context.getResources().getString(R.string.LIST_Values_TextRotation0);
        String rotationDefaultValue = appNameSettings.getDefaultRotation();
        String opasityDefaultValue = appNameSettings.getDefaultOpacity();

        String typeFaceDefaultValue = context.getResources().getString(R.string.LIST_Values_TextFontRegular);
        String fillColor = appNameSettings.getDefaultStrokeColor();
        String strokeColor = appNameSettings.getDefaultFontSize();
        String stroWidth = context.getResources().getString(R.string.GeneralYES);
        String stroStyle = stroWidth;
        String curveIn = "SAVED";
        String color = context.getString(R.string.ColorBlack);

        // The returned element has no context, so calling createDefault on it would fail at the
        // first resource lookup.
        return new LabelElement(nameDefaultText, nameDefaultText, nameDefaultText, valueElemStyle, valName, courier1, courier2, rotationDefaultValue, opasityDefaultValue, "Android Serif", typeFaceDefaultValue, fillColor, strokeColor, stroWidth, stroStyle, curveIn, color);
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    /**
     * size is not set by either constructor and stays 0.0 until setSize is called.
     */
    public double getSize() {
        return size;
    }

    public void setSize(double size2) {
        this.size = size2;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public String getLocked() {
        return locked;
    }

    public String getColor() {
        return color;
    }

    public String getZIndex() {
        return zIndex;
    }

    public void setZIndex(String location) {
        this.zIndex = location;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getName() { // 名前を取得するメソッド
        return name;
    }

    /**
     * Reads zIndex, which setZIndex also writes; setFontFamily writes fontFamily, which
     * getVisibility reads.
     */
    public String getFontFamily() {
        return zIndex;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * The drawing code (LabelRenderer, CanvasMapper) reads the text's angle, x and y through
     * getRotation, getX and getY; by position these are held in height, rotation and opacity.
     */
    public String getRotation() {
        return height;
    }

    /**
     * height is what getRotation and getHeight both return.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getY() {
        return opacity;
    }

    /**
     * setY writes y, which getCounterValue reads; getY reads opacity.
     */
    public void setY(String y) {
        this.y = y;
    }

    public String getX() {
        return rotation;
    }

    /**
     * setX writes x, which getVariableType reads; getX reads rotation.
     */
    public void setX(String x) {
        this.x = x;
    }

    public String getText() {
        return width;
    }

    public String getVariableType() {
        return x;
    }

    public String getCounterValue() {
        return y;
    }

    public String getColorName() {
        return locked;
    }

    public String getVisibility() {
        return fontFamily;
    }

    public String getFontSizeText() {
        return strokeColor;
    }

    public String getFontStyle() {
        return fillColor;
    }

    public String getSpacing() {
        return fontSize;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return name;
    }
}
