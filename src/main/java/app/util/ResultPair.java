package app.util;

/**
 * Two values handed back together, such as the text and the format of a scanned barcode.
 */
public class ResultPair {

    public final Object first;
    public final Object second;

    public ResultPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
