/*
 * Turns a text value into a barcode bitmap with ZXing. drawBarcode first swaps the target width
 * and height for any rotation other than the 0 and 180 resource strings. It then maps the family
 * name to a BarcodeFormat through toZxingFormat and passes both to renderBitmap. renderBitmap
 * encodes the content into a BitMatrix, paints it as black and white ARGB pixels and rotates the
 * bitmap by the parsed angle. Each method catches its own exceptions, reports them through the
 * shared ErrorReporter and returns a fallback: CODE_128 for the format, and null or whatever
 * bitmap was built so far for the drawing methods.
 */
package app.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import talvorix.posters.R;

import app.logging.ErrorReporter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeDrawer {
    public Context context;
    public ErrorReporter errorReporter;

    public BarcodeDrawer(Context context) {
        this.context = context;
        this.errorReporter = new ErrorReporter(context);
    }

    /**
     * Matches the name against localized list values from string resources, so it works only with
     * names taken from those lists. Code 128 A, B and C and GS1-128 all map to CODE_128, and any
     * unmatched name also gets CODE_128. A null name throws NullPointerException on the first
     * equals; it is reported and CODE_128 is returned.
     */
    public final BarcodeFormat toZxingFormat(String barcodeName) {
        BarcodeFormat format = BarcodeFormat.CODE_128;
        try {
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCodabar))) {
                return BarcodeFormat.CODABAR;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCode128A))
                    || barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCode128B))
                    || barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCode128C))) {
                return BarcodeFormat.CODE_128;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyCode39))) {
                return BarcodeFormat.CODE_39;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyEAN13))) {
                return BarcodeFormat.EAN_13;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyEAN8))) {
                return BarcodeFormat.EAN_8;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyITF14))) {
                return BarcodeFormat.ITF;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyQR))) {
                return BarcodeFormat.QR_CODE;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix))) {
                return BarcodeFormat.DATA_MATRIX;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyPDF417))) {
                return BarcodeFormat.PDF_417;
            }
            if (barcodeName.equals(context.getString(R.string.LIST_Values_BarcodeFamilyGS1128))) {
                return BarcodeFormat.CODE_128;
            }
            return format;
        } catch (Exception e) {
            errorReporter.reportError(
                    context.getString(R.string.zCllassNameBarcodeDrawerZXing),
                    context.getString(R.string.GeneralA),
                    e.getMessage()
            );
            return format;
        }
    }

    public Bitmap drawBarcode(String content, String barcodeFamily, int width, int height, String rotation) {
        Bitmap bitmap = null;
        try {
            // Both branches below overwrite these starting values.
            int scrWidth = width;
            int scrHeight = height;

            // The matrix is encoded in the pre-rotation orientation so that, once rotated, it
            // fills the requested box. Example: width 300, height 100 and rotation 90 encode a
            // 100-wide, 300-tall matrix, and the 90-degree turn yields 300 by 100. Any rotation
            // string other than the 0 and 180 values, including unknown ones, takes the swapped
            // branch.
            if (rotation.equals(context.getString(R.string.LIST_Values_LabelRotation0))
                    || rotation.equals(context.getString(R.string.LIST_Values_LabelRotation180))) {
                scrWidth = width;
                scrHeight = height;
            } else {
                scrWidth = height;
                scrHeight = width;
            }

            BarcodeFormat format = toZxingFormat(barcodeFamily);
            bitmap = renderBitmap(content, format, scrWidth, scrHeight, rotation);
            return bitmap;
        } catch (Exception e) {
            errorReporter.reportError(
                    context.getString(R.string.zCllassNameBarcodeDrawerZXing),
                    context.getString(R.string.GeneralB),
                    e.getMessage()
            );
            return bitmap;
        }
    }

    /**
     * A null content returns null without any report. Otherwise the result is null if encoding
     * fails, and is unrotated if the rotation text cannot be parsed.
     */
    public final Bitmap renderBitmap(String content, BarcodeFormat format, int scrWidth, int scrHeight, String rotation) {
        int x;
        int y;
        Bitmap bmp = null;

        try {
            if (content == null) {
                return null;
            }

            String encoding = null;
            // A single char above 255, that is outside the one-byte Latin-1 range, is enough to
            // request the encoding named by the zFunctEncodingUTF8 resource. Pure Latin-1 text
            // leaves hints null, so ZXing applies its own default for the format.
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) > 255) {
                    encoding = context.getString(R.string.zFunctEncodingUTF8);
                    break;
                }
            }

            Map<EncodeHintType, Object> hints = null;
            if (encoding != null) {
                hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result;
            // An IllegalArgumentException, for example from content the format rejects, returns
            // null silently and is not reported. A WriterException or any other exception falls
            // through to the outer catch and is reported.
            try {
                result = writer.encode(content, format, scrWidth, scrHeight, hints);
            } catch (IllegalArgumentException iae) {
                // In case of exception, do not propagate the error to calling method
                return null;
            }

            // The matrix can be larger than the requested size, so the bitmap takes the matrix's
            // own dimensions rather than scrWidth and scrHeight.
            int realWidth = result.getWidth();
            int realHeight = result.getHeight();
            int[] pixels = new int[realWidth * realHeight];

            // The array is filled row by row at index y * realWidth + x, matching setPixels with
            // stride realWidth. With realWidth 200, pixel (5, 2) lands at 405. Set bits become
            // opaque black and all others opaque white.
            for (y = 0; y < realHeight; y++) {
                int offset = y * realWidth;
                for (x = 0; x < realWidth; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }

            bmp = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
            bmp.setPixels(pixels, 0, realWidth, 0, 0, realWidth, realHeight);

            // Any rotation other than the 0 string is parsed as degrees, so it must be numeric
            // text. If parsing throws NumberFormatException, the outer catch returns the unrotated
            // bmp already built. A 180 rotation keeps the dimensions, while 90 and 270 swap them.
            // Filtering is enabled for the rotated copy.
            if (!rotation.equals(context.getString(R.string.LIST_Values_LabelRotation0))) {
                float angle = 0;
                angle = Float.parseFloat(rotation);
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }
            return bmp;
        } catch (Exception e) {
            errorReporter.reportError(
                    context.getString(R.string.zCllassNameBarcodeDrawerZXing),
                    context.getString(R.string.GeneralC),
                    e.getMessage()
            );
            return bmp;
        }
    }

}
