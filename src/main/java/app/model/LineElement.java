package app.model;

import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;

/**
 * A standalone type, not a BaseElement. Size, position and style are Strings here as well.
 */
public class LineElement implements Serializable, Cloneable {
    /**
     * The ellipse's place and lock, under the names the design screen gives them. x, y and lineStyle
     * hold nothing: the rotation is in rotation, the visibility in fontName and the colour in
     * fontSize. value is read by the field list and holds nothing either.
     */
    public String left, top, lockState, value;

    public String name, key, color, width, height, x, y, zIndex, opacity, fontSize, fontName, rotation, lineStyle;
    /**
     * paint and bounds are transient, so both are null after deserialization and must be set again
     * before use.
     */
    public transient Paint paint;
    public transient RectF bounds;


    /**
     * The arguments come as the label files give them: id, parent id and field name, the place,
     * rotation, height and width, the radius (opacity), line width (zIndex), lock status,
     * visibility (fontName) and colour (fontSize). Every argument is a String, so a swap compiles
     * unnoticed.
     */
    public LineElement(String name, String key, String color, String left, String top, String rotation, String height, String width,
                       String opacity, String zIndex, String lockState, String fontName, String fontSize) {
        this.name = name;
        this.key = key;
        this.color = color;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.rotation = rotation;
        this.opacity = opacity;
        this.zIndex = zIndex;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.lockState = lockState;
    }

    /**
     * All fields stay null.
     */
    public LineElement() {

    }

    public String getLineStyle() {
        return lineStyle;
    }

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public String getZIndex() {
        return zIndex;
    }

    public void setZIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getY() {
        return top;
    }

    public void setY(String y) {
        this.top = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return left;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setX(String x) {
        this.left = x;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getStrokeWidth() {
        return zIndex;
    }

    public String getColorName() {
        return fontSize;
    }

    public String getVisibility() {
        return fontName;
    }

    public String getOrientation() {
        return rotation;
    }

    public void setRect(RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getRect() {
        return bounds;
    }

    public String getKey() {
        return key;
    }
}
