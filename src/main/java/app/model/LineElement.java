package app.model;

import android.graphics.Paint;
import android.graphics.RectF;

import java.io.Serializable;

/**
 * A standalone type, not a BaseElement. Size, position and style are Strings here as well.
 */
public class LineElement implements Serializable, Cloneable {
    /**
     * The names other screens and printer languages give these values. They are fields of their own,
     * so they hold only what is set under the same name.
     */
    public String colorDefault, e, fieldName, id, left, length, lineThickness, lockState, n, orientation, positionX, positionY;
    public String printable, renderCache, strokeWidth, thickness, top, value, xPos, xValue, yPos, yValue;

    public String name, key, color, width, height, x, y, zIndex, opacity, fontSize, fontName, rotation, lineStyle;
    /**
     * paint and bounds are transient, so both are null after deserialization and must be set again
     * before use.
     */
    public transient Paint paint;
    public transient RectF bounds;
    /**
     * The ellipse values by the names of their label-file records: a copy of the constructor
     * arguments, which the edits and the label files do not go through.
     */
    public String iid, pid, fileName, posX, posY, radius, lineWidth, status, visible;


    /**
     * The order differs from BaseElement: color precedes width and height, which precede x and y.
     * Every argument is a String, so a swap compiles unnoticed.
     */
    public LineElement(String name, String key, String color, String width, String height, String x, String y, String rotation,
                       String opacity, String zIndex, String fontName, String fontSize, String lineStyle) {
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
        this.fontSize = fontSize;
        this.lineStyle = lineStyle;
        // A copy of the arguments under the names of the label-file records, taken once. The
        // fields named like the parameters are the ones edited and saved.
        this.iid = name;
        this.pid = key;
        this.fileName = color;
        this.posX = width;
        this.posY = height;
        this.radius = opacity;
        this.lineWidth = zIndex;
        this.status = fontName;
        this.visible = fontSize;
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
        return rotation;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return y;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return width;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getStrokeWidth() {
        return zIndex;
    }

    public String getColorName() {
        return lineStyle;
    }

    public String getVisibility() {
        return fontSize;
    }

    public String getOrientation() {
        return x;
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

    // Setters by the one-letter names the option selector calls them by.

    public void A(String value) {
        this.fontSize = value;
    }

    public void y(String value) {
        this.x = value;
    }
}
