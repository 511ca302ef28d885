package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Every position, size and style value is kept as a String, so parsing and range checks fall to
 * callers, and null is accepted everywhere.
 */
public class BaseElement implements Serializable, Cloneable {
    /**
     * Where the screens, label files and printer languages read them: the variable type and its
     * source, the Y position, the human-readable text, the check digit and the printable flag. The
     * constructor stores them here rather than in x, y, opacity, lineStyle and locked, and the
     * rotation in rotation rather than width.
     */
    public String variableType, variableSource, posY, showText, checkDigit, visible;
    /**
     * Set or read only where they are named: a printer language's read flag, the code with check
     * digit another printer language reads, and a colour list.
     */
    public String readFlag, codeWithCheckDigit, color;

    /**
     * These fields are public, so the setters are not the only way they change.
     */
    public String x, y, width, height, rotation, opacity, zIndex, fillColor, strokeColor, fontSize, fontFamily, lineWidth, alignment, lineStyle, locked;
    public String name;
    public String key;
    public String text;
    /**
     * This field is transient, so a deserialized copy has no bitmap until setBitmap is called
     * again.
     */
    public transient Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public void setZIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getRotation() {
        return rotation;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getLineStyle() {
        return lineStyle;
    }

    /**
     * All 18 parameters are Strings bound by position. text, key and name come before variableType
     * and variableSource, and a reordered call still compiles.
     */
    public BaseElement(String text, String key, String name, String variableType, String variableSource, String fillColor,
                       String strokeColor, String rotation, String height, String posY, String fontSize,
                       String fontFamily, String lineWidth, String alignment, String showText, String checkDigit,
                       String visible, String zIndex) {
        this.key = key;
        this.text = text; // テキスト情報の初期化
        this.name = name; // 名前の初期化
        this.variableType = variableType;
        this.variableSource = variableSource;
        this.height = height;
        this.rotation = rotation;
        this.posY = posY;
        this.visible = visible;
        this.zIndex = zIndex;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.lineWidth = lineWidth;
        this.alignment = alignment;
        this.showText = showText;
        this.checkDigit = checkDigit;
    }

    /**
     * Leaves every field null.
     */
    public BaseElement() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setLineWidth(String lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getFillColor() {
        return fillColor;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getLineWidth() {
        return lineWidth;
    }

    public String getLocked() {
        return locked;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getId() {
        return text;
    }

    public String getVariableSource() {
        return variableSource;
    }

    public String getVariableType() {
        return variableType;
    }

    public void setVisible(String value) {
        this.visible = value;
    }

    public void setShowText(String value) {
        this.showText = value;
    }

    public void setVariableSource(String value) {
        this.variableSource = value;
    }

    public void setVariableType(String value) {
        this.variableType = value;
    }

    public void setCheckDigit(String value) {
        this.checkDigit = value;
    }
}
