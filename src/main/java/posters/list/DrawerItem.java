package posters.list;

/**
 * One drawer row: header, titled item with icon, or separator; the header and separator
 * constructors chain to the item one with null title and icon 0.
 */
public class DrawerItem {

    public String header;
    public String title;
    public int iconRes = 0;
    public boolean isSeparator;

    public DrawerItem(String header) {
        this(null, 0);
        this.header = header;
    }

    public DrawerItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public DrawerItem(boolean isSeparator) {
        this(null, 0);
        this.isSeparator = isSeparator;
    }
}
