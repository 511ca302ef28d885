package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture of the label: where it stands, its size and the path of its image file. The bitmap is
 * transient, so a copy loads it again from the path.
 */
public class ImageItem implements Serializable, Cloneable {
    /**
     * The names other screens and printer languages give these values. They are fields of their own,
     * so they hold only what is set under the same name.
     */
    public String angle, color, e, f, fieldName, filePath, fillColor, g, h, height, heightValue, i;
    public String id, j, k, key, l, left, lockState, m, n, name, o, offsetY;
    public String orientation, positionX, positionY, r, top, type, value, variableType, widthValue, x, xPos, xValue;
    public String y, yPos, yValue, zIndex;
    public transient Bitmap cache;

    public String iid, pid, fileName, posX, posY, rotation, length, width, path, status, visible;
    public transient Bitmap bitmap;

    public ImageItem(String iid, String pid, String fileName, String posX, String posY, String rotation,
                     String length, String width, String path, String status, String visible) {
        this.iid = iid;
        this.pid = pid;
        this.fileName = fileName;
        this.posX = posX;
        this.posY = posY;
        this.rotation = rotation;
        this.length = length;
        this.width = width;
        this.path = path;
        this.status = status;
        this.visible = visible;
    }

    public ImageItem() {
    }

    public String getX() {
        return posX;
    }

    public String getY() {
        return posY;
    }

    public String getHeight() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRotation() {
        return rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getKey() {
        return pid;
    }

    public String getName() {
        return fileName;
    }

    public String getId() {
        return iid;
    }

    // Setters by the one-letter names the option selector calls them by.

    public void t(String value) {
        this.rotation = value;
    }

    public void v(String value) {
        this.visible = value;
    }
}
