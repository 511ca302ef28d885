package app.label;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Encodes a bitmap as ZPL graphic fields. ZplBuilder.bitmapToZpl drives it row by row: every row
 * read in the scan order of the rotation becomes one ^GFA field, one dot high, with its bytes in
 * hexadecimal. Blank rows are left out.
 */
public class BitmapEncoder extends BitmapPrinterEncoder {

    /** Bytes in one output row, including the byte that holds leftover bits. */
    public int bytesPerRow;
    /** Bits of the last, partial byte of a row. */
    public int remainderBits;
    /** Number of output rows. */
    public int rowCount;
    /** Four blank bits, the half byte that encode turns into one hexadecimal digit. */
    public String paddingValue;
    /** Text each row starts with. */
    public String rowPrefix;
    /** Name of the graphic, e.g. "TEXT0". */
    public String name;
    public boolean picture;

    public BitmapEncoder(Context context, String protocol, String oneChar, String zeroChar, double scale,
                         boolean enabled, String name, boolean picture) {
        super(context, protocol, oneChar, zeroChar, scale, enabled);
        this.name = name;
        this.picture = picture;
        this.paddingValue = zeroChar + zeroChar + zeroChar + zeroChar;
        this.rowPrefix = "";
    }

    /**
     * Turns a string of bits into hexadecimal digits: "1010" gives "A".
     */
    public String encode(String bits) {
        return Integer.toHexString(Integer.parseInt(bits, 2)).toUpperCase();
    }

    /**
     * Two hexadecimal digits for the byte the encoders return as one char.
     */
    public String toHex(String encodedByte) {
        return String.format("%02X", (int) encodedByte.charAt(0) & 0xFF);
    }

    public String readByteRotation0(int x, int y, Bitmap bitmap, boolean isNegative) {
        remainder = remainderBits;
        return toHex(encodeRowByte(x, y, bitmap, isNegative));
    }

    public String readByteRotation90(int x, int y, Bitmap bitmap, boolean isNegative) {
        remainder = remainderBits;
        return toHex(encodeColumnByteReversed(x, y, bitmap, isNegative));
    }

    public String readByteRotation180(int x, int y, Bitmap bitmap, boolean isNegative) {
        remainder = remainderBits;
        return toHex(encodeRowByteReversed(x, y, bitmap, isNegative));
    }

    public String readByteRotation270(int x, int y, Bitmap bitmap, boolean isNegative) {
        remainder = remainderBits;
        return toHex(encodeColumnByte(x, y, bitmap, isNegative));
    }

    /**
     * Adds one row as a graphic field at the position (in millimetres) moved down by the row
     * index. A row of zeros prints nothing and is left out.
     */
    public void appendRow(String line, int rowIndex, String posX, String posY, int rowBytes) {
        if (line.replace("0", "").isEmpty()) {
            return;
        }
        int x = (int) (scale * Double.parseDouble(posX));
        int y = (int) (scale * Double.parseDouble(posY)) + rowIndex;
        output += "^FO" + x + "," + y + "^GFA," + rowBytes + "," + rowBytes + "," + rowBytes + "," + line + "^FS\r\n";
    }
}
