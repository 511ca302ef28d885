/*
 * Record for a line stroke on the design: eleven strings set by name in the constructor, plus a
 * transient Paint. Several getters read a field other than the one their name suggests, so a value
 * set through one setter comes back through a differently named getter. The comments on those
 * getters trace the pairs.
 */
package app.model;

import android.graphics.Paint;

import java.io.Serializable;

public class StrokeElement implements Serializable, Cloneable {
    /**
     * Written by the colour picker (propertyValue) and the add-line button (strokeThickness), read
     * by nothing; value is read by the field list and holds nothing.
     */
    public String propertyValue, strokeThickness, value;

    public String name, key, color, width, height, x, y, zIndex, opacity, fontName, rotation;
    public transient Paint paint;

    /**
     * Each argument is stored in the field of the same name; propertyValue, strokeThickness, value
     * and paint stay null.
     */
    public StrokeElement(String name, String key, String color, String width, String height, String x, String y, String rotation,
                         String opacity, String zIndex, String fontName) {
        this.name = name;
        this.key = key;
        this.color = color;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.opacity = opacity;
        this.zIndex = zIndex;
        this.fontName = fontName;
    }

    public StrokeElement() {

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

    public String getFontName() {
        return fontName;
    }

    public String getZIndex() {
        return zIndex;
    }

    public void setZIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns height, the same value as getHeight; setY writes y, which getLength returns.
     */
    public String getY() {
        return height;
    }

    public void setY(String y) {
        this.y = y;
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

    /**
     * Returns width, as getWidth does; setX writes x, which getOrientation returns.
     */
    public String getX() {
        return width;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getLength() {
        return y;
    }

    /**
     * Returns fontName, the same value as getFontName.
     */
    public String getColorName() {
        return fontName;
    }

    /**
     * Returns zIndex, which setZIndex writes and getZIndex also returns.
     */
    public String getVisibility() {
        return zIndex;
    }

    /**
     * getStrokeWidth, getThickness and getRotation all return rotation, so setRotation changes all
     * three.
     */
    public String getStrokeWidth() {
        return rotation;
    }

    public String getOrientation() {
        return x;
    }

    public String getKey() {
        return key;
    }

    public String getThickness() {
        return rotation;
    }

    /**
     * Returns name, the same value as getName.
     */
    public String getId() {
        return name;
    }
}
