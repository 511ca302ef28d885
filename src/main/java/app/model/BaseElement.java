package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Every position, size and style value is kept as a String, so parsing and range checks fall to
 * callers, and null is accepted everywhere.
 */
public class BaseElement implements Serializable, Cloneable {
    /**
     * The names other screens and printer languages give these values. They are fields of their own,
     * so they hold only what is set under the same name.
     */
    public String barHeight, barPrefix, barRatio, barSpace, barSuffix, barType, barWidth, barcodeData, barcodeHeight, bearerGap, bearerOffset;
    public String bearerThickness, bearerType, bearerWidth, bold, calcCheckDigit, charSet, charset, code, codeWithCheckDigit, color, columns, content;
    public String counterData, counterName, counterType, counterValue, dataSource, dataSourceKey, dataText, dotSize, e, encoding, error, errorLevel;
    public String family, fieldName, fieldVisible, format, formatArg, g, gs1Properties, heightValue, id, kind, labelOption;
    public String left, linkKey, lockState, m, mask, model, moduleHeight, moduleSize, moduleWidth, multiplicity, narrowBar, narrowBarWidth;
    public String narrowRatio, narrowWidth, offsetY, options, orientation, originalKey, path, payload, positionX, positionY, prefix;
    public String prefixText, printFlag, printable, printed, properties, propertyValue, ratio, readFlag, readableCode, rowHeight, rows, scale;
    public String securityLevel, showHumanText, showText, size, smallBarSize, source, startChar, state, stopChar, strokeWidth, style, suffix;
    public String suffixText, textAlign, textColor, textVisible, top, type, typeName, value, variableId, variableName, variableSource, variableType;
    public String wideBar, wideBarSize, wideWidth, widthValue, xPos, yPos, yValue;

    /**
     * These fields are public, so the setters are not the only way they change.
     */
    public String x, y, width, height, rotation, opacity, zIndex, fillColor, strokeColor, fontSize, fontFamily, lineWidth, alignment, lineStyle, locked;
    public String name;
    public String key;
    public String text;
    /**
     * The barcode values by the names of their label-file records: a copy of the constructor
     * arguments, which the edits and the label files do not go through.
     */
    public String iid, pid, valueType, valueKey, data, barcodeType, posX, posY, barSize1, barSize2, multiplier, subText, checkDigit, visible, status;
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
     * All 18 parameters are Strings bound by position. text, key and name come before x and y, and
     * a reordered call still compiles.
     */
    public BaseElement(String text, String key, String name, String x, String y, String fillColor,
                       String strokeColor, String width, String height, String rotation, String fontSize,
                       String fontFamily, String lineWidth, String alignment, String lineStyle, String locked,
                       String opacity, String zIndex) {
        this.key = key;
        this.text = text; // テキスト情報の初期化
        this.name = name; // 名前の初期化
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.opacity = opacity;
        this.zIndex = zIndex;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.lineWidth = lineWidth;
        this.alignment = alignment;
        this.lineStyle = lineStyle;
        this.locked = locked;
        // A copy of the arguments under the names of the label-file records, taken once. The
        // fields named like the parameters are the ones edited and saved.
        this.iid = text;
        this.pid = key;
        this.valueType = x;
        this.valueKey = y;
        this.data = fillColor;
        this.barcodeType = strokeColor;
        this.posX = height;
        this.posY = rotation;
        this.barSize1 = fontSize;
        this.barSize2 = fontFamily;
        this.multiplier = alignment;
        this.subText = lineStyle;
        this.checkDigit = locked;
        this.visible = opacity;
        this.status = zIndex;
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
        return y;
    }

    public String getVariableType() {
        return x;
    }

    // Setters by the one-letter names the option selector calls them by.

    public void A(String value) {
        this.opacity = value;
    }

    public void B(String value) {
        this.alignment = value;
    }

    public void C(String value) {
        this.fontSize = value;
    }

    public void H(String value) {
        this.lineStyle = value;
    }

    public void I(String value) {
        this.y = value;
    }

    public void J(String value) {
        this.x = value;
    }

    public void K(String value) {
        this.fontFamily = value;
    }

    public void t(String value) {
        this.strokeColor = value;
    }

    public void v(String value) {
        this.locked = value;
    }

    public void y(String value) {
        this.width = value;
    }
}
