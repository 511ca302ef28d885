package app.model;

import android.graphics.RectF;

/**
 * A rectangle of the label. RectElement keeps its values under its own names (name, key, color,
 * width = base, height, x, y, rotation, opacity = visible, zIndex = status, fontName = line width,
 * fontSize = rounding), which the screens edit and the label files save. The fields here are a
 * copy of the constructor arguments under the names of the label-file records.
 */
public class ArrowElement extends RectElement {
    /**
     * The names other screens and printer languages give these values. They are fields of their own,
     * so they hold only what is set under the same name.
     */
    public String colorHex, e, fieldName, fillColor, id, left, lineColor, lineThickness, lockState, n, positionX, positionY;
    public String printable, printed, radius, text, thickness, top, value, xOffset, yOffset;

    public String iid, pid, fileName, posX, posY, base, lineWidth, status, visible, rounding;

    public ArrowElement(String iid, String pid, String fileName, String posX, String posY, String rotation,
                        String height, String base, String lineWidth, String status, String visible,
                        String rounding, String color) {
        // RectElement keeps the name, colour, size, position and rotation under its own names.
        super(fileName, pid, color, base, height, posX, posY, rotation, visible, status, lineWidth, rounding, null);
        this.iid = iid;
        this.pid = pid;
        this.fileName = fileName;
        this.posX = posX;
        this.posY = posY;
        this.base = base;
        this.lineWidth = lineWidth;
        this.status = status;
        this.visible = visible;
        this.rounding = rounding;
    }

    public ArrowElement() {
        super();
    }

    public String getCornerRadius() {
        return fontSize;
    }

    public String getStrokeWidth() {
        return fontName;
    }

    public String getLeft() {
        return x;
    }

    public String getTop() {
        return y;
    }

    public String getColorName() {
        return color;
    }

    public String getVisibility() {
        return opacity;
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

    // The rectangle's key is its name, which the screens set and FieldEditActivity selects by;
    // iid is only the constructor snapshot (a new rectangle from its properties screen has none).
    public String getId() {
        return name;
    }

    // Setters by the one-letter names the option selector calls them by.

    public void B(String value) {
        this.opacity = value;
    }

    public void y(String value) {
        this.rotation = value;
    }
}
