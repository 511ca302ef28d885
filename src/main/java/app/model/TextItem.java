package app.model;

/**
 * A Codabar barcode: the 18 barcode values and its start and stop characters.
 */
public class TextItem extends BaseElement {
    public String prefix, suffix;

    public TextItem(String iid, String pid, String name, String valueType, String valueKey, String data, String barcodeType,
                       String rotation, String posX, String posY, String barSize1, String barSize2, String height,
                       String multiplier, String subText, String checkDigit, String visible, String status,
                    String prefix, String suffix) {
        super(iid, pid, name, valueType, valueKey, data, barcodeType, rotation, posX, posY, barSize1, barSize2, height,
                multiplier, subText, checkDigit, visible, status);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public TextItem() {
        super();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }
}
