package app.model;

/**
 * A GS1-128 barcode: the 18 barcode values and its application identifiers with their values.
 */
public class BarcodeGS1128 extends BaseElement {
    public ColorPalette palette;

    public BarcodeGS1128(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                         ColorPalette palette) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.palette = palette;
    }

    public BarcodeGS1128() {
        super();
    }

    public void setPalette(ColorPalette palette) {
        this.palette = palette;
    }
}
