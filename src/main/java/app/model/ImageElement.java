/*
 * Element record for an image or QR code that adds border, shadow, font, alignment and mask
 * strings to the shared BaseElement fields. Its long constructor forwards 18 values to BaseElement
 * by position and keeps the rest itself; the no-argument constructor leaves everything null for
 * the setters to fill.
 */
package app.model;

public class ImageElement extends BaseElement {
    public String borderColor, shadowColor, fontName, textAlign, colorValue;
    /**
     * The QR code's mask, which the constructor stores here rather than in colorValue.
     */
    public String mask;

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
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

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }


    /**
     * By position, x reaches variableType, y reaches variableSource, width reaches rotation,
     * rotation reaches posY, lineStyle reaches showText, locked reaches checkDigit and opacity
     * reaches visible. The colorValue field stays null after this constructor.
     */
    public ImageElement(String text, String key, String name, String x, String y, String fillColor,
                        String strokeColor, String width, String height, String rotation, String fontSize,
                        String fontFamily, String lineWidth, String alignment, String lineStyle,
                        String locked, String opacity, String zIndex, String fontName, String textAlign, String colorValue, String shadowColor, String borderColor) {
        super(text, key, name, x, y, fillColor, strokeColor, width, height,
                rotation, fontSize, fontFamily, lineWidth, alignment, lineStyle, locked, opacity, zIndex);
        this.fontName = fontName;
        this.textAlign = textAlign;
        this.mask = colorValue;
        this.shadowColor = shadowColor;
        this.borderColor = borderColor;
    }

    /**
     * Every field starts null, and the transient bitmap is null again after deserialization.
     */
    public ImageElement() {
        super();
    }

    public void setMask(String value) {
        this.mask = value;
    }
}
