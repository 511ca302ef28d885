package app.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picture of the label: its id, parent id and field name (name), where it stands (left, top),
 * its rotation and size, the path of its image file, its lock status and visibility. The drawn
 * bitmap (cache) is transient, so a copy loads it again from the path.
 */
public class ImageItem implements Serializable, Cloneable {
    /**
     * Read by the field list; holds nothing.
     */
    public String value;

    public String iid, pid, name, left, top, rotation, height, width, path, lockState, visible;
    public transient Bitmap cache;

    public ImageItem(String iid, String pid, String name, String left, String top, String rotation,
                     String height, String width, String path, String lockState, String visible) {
        this.iid = iid;
        this.pid = pid;
        this.name = name;
        this.left = left;
        this.top = top;
        this.rotation = rotation;
        this.height = height;
        this.width = width;
        this.path = path;
        this.lockState = lockState;
        this.visible = visible;
    }

    public ImageItem() {
    }

    public String getX() {
        return left;
    }

    public String getY() {
        return top;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public Bitmap getBitmap() {
        return cache;
    }

    // The image file the picture shows.
    public String getFileName() {
        return path;
    }

    public String getRotation() {
        return rotation;
    }

    public void setBitmap(Bitmap bitmap) {
        this.cache = bitmap;
    }

    public String getKey() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return iid;
    }

    public void setRotation(String value) {
        this.rotation = value;
    }

    public void setVisible(String value) {
        this.visible = value;
    }
}
