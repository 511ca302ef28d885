package app.model;

/**
 * A Data Matrix barcode: the 18 barcode values and its symbol size, proportions, error correction
 * and character set.
 */
public class DataMatrixItem extends BaseElement {
    public String symbolSize, widthProportion, heightProportion, errorCorrection, barcodeChars;

    public DataMatrixItem(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                          String symbolSize, String widthProportion, String heightProportion,
                          String errorCorrection, String barcodeChars) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.symbolSize = symbolSize;
        this.widthProportion = widthProportion;
        this.heightProportion = heightProportion;
        this.errorCorrection = errorCorrection;
        this.barcodeChars = barcodeChars;
    }

    public DataMatrixItem() {
        super();
    }

    public String getSize() {
        return symbolSize;
    }

    public String getCharset() {
        return barcodeChars;
    }

    // Setters by the one-letter names the option selector calls them by.

    public void N(String value) {
        this.barcodeChars = value;
    }

    public void O(String value) {
        this.errorCorrection = value;
    }
}
