package printing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints one bitmap through the Android print framework, as a one-page document.
 */
public class BitmapPrinter {

    /** The bitmap is scaled to fit inside the page. */
    public static final int SCALE_MODE_FIT = 1;
    /** The bitmap is scaled to fill the page, cropping what does not fit. */
    public static final int SCALE_MODE_FILL = 2;

    /**
     * Told when the print framework has finished with the job.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    public final Context context;
    public int scaleMode = SCALE_MODE_FILL;

    public BitmapPrinter(Context context) {
        this.context = context;
    }

    public void print(final String jobName, final Bitmap bitmap, final CompletionCallback callback) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        PrintAttributes.MediaSize mediaSize = bitmap.getWidth() > bitmap.getHeight()
                ? PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE : PrintAttributes.MediaSize.UNKNOWN_PORTRAIT;
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize)
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).build();
        printManager.print(jobName, new PrintDocumentAdapter() {
            PrintAttributes pageAttributes;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback layoutCallback, Bundle extras) {
                pageAttributes = newAttributes;
                if (cancellationSignal.isCanceled()) {
                    layoutCallback.onLayoutCancelled();
                    return;
                }
                PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
                layoutCallback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
            }

            @Override
            public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback writeCallback) {
                PrintedPdfDocument pdf = new PrintedPdfDocument(context, pageAttributes);
                try {
                    PdfDocument.Page page = pdf.startPage(0);
                    Canvas canvas = page.getCanvas();
                    RectF content = new RectF(page.getInfo().getContentRect());
                    canvas.drawBitmap(bitmap, placement(bitmap.getWidth(), bitmap.getHeight(), content), null);
                    pdf.finishPage(page);
                    pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                    writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    writeCallback.onWriteFailed(e.getMessage());
                } finally {
                    pdf.close();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, attributes);
    }

    /**
     * Scales the bitmap by the scale mode and centres it in the content area.
     */
    public Matrix placement(int width, int height, RectF content) {
        float scaleX = content.width() / width;
        float scaleY = content.height() / height;
        float scale = scaleMode == SCALE_MODE_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(content.left + (content.width() - width * scale) / 2f,
                content.top + (content.height() - height * scale) / 2f);
        return matrix;
    }
}
