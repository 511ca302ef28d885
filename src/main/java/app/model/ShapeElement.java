/*
 * Element record for a shape that keeps seven extra style strings (background, alignment, colour
 * value, border, shadow, font name and style) beside the BaseElement fields. Its own getters and
 * setters read and write the fields of the same name.
 */
package app.model;

public class ShapeElement extends BaseElement {
    /**
     * Only the constructor and the setters below write these, and none of them is passed to
     * BaseElement.
     */
    public String backgroundColor, textAlign, colorValue, borderColor, shadowColor, fontName, fontStyle;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * The first 18 arguments go to BaseElement by position, as in ImageElement: x to variableType,
     * y to variableSource, width to rotation, rotation to posY, lineStyle to showText, locked to
     * checkDigit and opacity to visible. Unlike ImageElement, colorValue is kept in colorValue,
     * and the remaining seven are stored under their own names.
     */
    public ShapeElement(String text, String key, String name, String x, String y, String fillColor,
                        String strokeColor, String width, String height, String rotation, String fontSize,
                        String fontFamily, String lineWidth, String alignment, String lineStyle,
                        String locked, String opacity, String zIndex, String fontName,
                        String fontStyle, String colorValue, String textAlign, String shadowColor,
                        String backgroundColor, String borderColor) {
        super(text, key, name, x, y, fillColor, strokeColor, width, height,
                rotation, fontSize, fontFamily, lineWidth, alignment, lineStyle, locked, opacity, zIndex);
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.colorValue = colorValue;
        this.textAlign = textAlign;
        this.shadowColor = shadowColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }

    /**
     * Every field, including the inherited ones, starts null.
     */
    public ShapeElement() {
        super();
    }
}
