package app.model;

import android.graphics.RectF;

/**
 * A rectangle of the label. RectElement keeps its name (name = id, key = parent id, color = field
 * name), size (width = base, height), rotation, line width (opacity), status (zIndex) and colour
 * (fontName); the place, visibility and rounding are kept here. x, y, fontSize and lineStyle hold
 * nothing.
 */
public class ArrowElement extends RectElement {
    /**
     * colorHex and text are written by the colour listeners and read by nothing; value is read by
     * the field list and holds nothing.
     */
    public String colorHex, text, value;

    public String left, top, visible, rounding;

    public ArrowElement(String iid, String pid, String fileName, String posX, String posY, String rotation,
                        String height, String base, String lineWidth, String status, String visible,
                        String rounding, String color) {
        super(iid, pid, fileName, base, height, null, null, rotation, lineWidth, status, color, null, null);
        this.left = posX;
        this.top = posY;
        this.visible = visible;
        this.rounding = rounding;
    }

    public ArrowElement() {
        super();
    }

    public String getCornerRadius() {
        return rounding;
    }

    public String getStrokeWidth() {
        return opacity;
    }

    public String getLeft() {
        return left;
    }

    public String getTop() {
        return top;
    }

    // The place is kept in left and top, so the design screen's hit map reads it there.
    @Override
    public String getX() {
        return left;
    }

    @Override
    public String getY() {
        return top;
    }

    public String getColorName() {
        return fontName;
    }

    public String getVisibility() {
        return visible;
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

    // The rectangle's key is its name, which the screens set and FieldEditActivity selects by.
    public String getId() {
        return name;
    }

    public void setVisible(String value) {
        this.visible = value;
    }
}
