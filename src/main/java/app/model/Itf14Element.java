package app.model;

/**
 * An ITF-14 barcode: the 18 barcode values and its bearer type, bearer width and spacing.
 */
public class Itf14Element extends BaseElement {
    public String barType, bearerThickness, barWidth;

    public Itf14Element(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                        String barType, String bearerThickness, String barWidth) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.barType = barType;
        this.bearerThickness = bearerThickness;
        this.barWidth = barWidth;
    }

    public Itf14Element() {
        super();
    }

    public void setBarType(String value) {
        this.barType = value;
    }
}
