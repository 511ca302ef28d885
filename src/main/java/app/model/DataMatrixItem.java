package app.model;

/**
 * A Data Matrix barcode: the 18 barcode values and its symbol size, proportions, error correction
 * and character set.
 */
public class DataMatrixItem extends BaseElement {
    public String moduleSize, widthProportion, heightProportion, errorCorrection, charset;

    public DataMatrixItem(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                          String moduleSize, String widthProportion, String heightProportion,
                          String errorCorrection, String charset) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.moduleSize = moduleSize;
        this.widthProportion = widthProportion;
        this.heightProportion = heightProportion;
        this.errorCorrection = errorCorrection;
        this.charset = charset;
    }

    public DataMatrixItem() {
        super();
    }

    public String getSize() {
        return moduleSize;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        this.charset = value;
    }

    public void setErrorCorrection(String value) {
        this.errorCorrection = value;
    }
}
