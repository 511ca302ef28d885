package app.model;

/**
 * An ITF-14 barcode: the 18 barcode values and its bearer type, bearer width and spacing.
 */
public class Itf14Element extends BaseElement {
    public String itf14Type, itf14Width, itf14Size;

    public Itf14Element(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                        String itf14Type, String itf14Width, String itf14Size) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.itf14Type = itf14Type;
        this.itf14Width = itf14Width;
        this.itf14Size = itf14Size;
    }

    public Itf14Element() {
        super();
    }

    // Setters by the one-letter names the option selector calls them by.

    public void L(String value) {
        this.itf14Type = value;
    }
}
