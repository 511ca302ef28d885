/*
 * Renders every page of a PDF file into a bitmap, sized by a mode and a rotation that are matched
 * against string resources and multiplied by an integer zoom. The constructor only stores the
 * settings. loadBitmaps opens the file read-only and walks the pages in order; for each one it
 * computes a target size, renders onto a white bitmap, turns it when the rotation is 90 or 270,
 * and appends it to the bitmaps list, which it also returns. That list is not cleared, so a second
 * call appends the pages again.
 */
package app.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PdfBitmapLoader {

    public Context context;
    /**
     * Hold the size of the page most recently opened, so after loadBitmaps they describe the last
     * page.
     */
    public int pageWidth, pageHeight;
    public String filePath, rotation;
    public int docWidth, docHeight, zoom;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public String mode;
    public ErrorReporter logger;


    public PdfBitmapLoader(Context context, String filePath, int docWidth, int docHeight, String mode, String rotation, int zoom) {
        this.context = context;
        this.filePath = filePath;
        this.docWidth = docWidth;
        this.docHeight = docHeight;
        this.mode = mode;
        this.rotation = rotation;
        this.zoom = zoom;
        logger = new ErrorReporter(context);
    }


    public ArrayList<Bitmap> loadBitmaps(){

        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {
            File file = new File(this.filePath);
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);

            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                page = renderer.openPage(i);
                pageWidth = page.getWidth();
                pageHeight = page.getHeight();
                double scaledPageWidth, scaledPageHeight;

/* MODE ORIGINAL */
                if (mode.equals(context.getString(R.string.LIST_Values_DocumentOriginal))) {
                    // The size is swapped for 90 and 270 below, so after the later rotation the
                    // stored bitmap is again pageWidth*zoom wide and pageHeight*zoom tall.
                    scaledPageWidth = page.getWidth() * zoom;
                    scaledPageHeight = page.getHeight() * zoom;
                    if (rotation.equals(context.getString(R.string.LIST_Values_LabelRotation90))
                            || rotation.equals(context.getString(R.string.LIST_Values_LabelRotation270))) {
                        scaledPageWidth = page.getHeight() * zoom;
                        scaledPageHeight = page.getWidth() * zoom;
                    }
                 }

/* MODE EXPAND */
                else if ( mode.equals(context.getString(R.string.LIST_Values_DocumentExpand)) ) {
                    // Uses the document size instead of the page size; for 90 and 270 the sides
                    // are swapped, so the rotated bitmap ends up docWidth*zoom wide.
                    if (rotation.equals(context.getString(R.string.LIST_Values_LabelRotation90))
                            || rotation.equals(context.getString(R.string.LIST_Values_LabelRotation270))) {
                        scaledPageWidth = docHeight * zoom;
                        scaledPageHeight = docWidth * zoom;
                    } else {
                        scaledPageWidth = docWidth * zoom;
                        scaledPageHeight = docHeight * zoom;
                    }
                }

/* MODE ADJUST SCALE */
                else if ( mode.equals(context.getString(R.string.LIST_Values_DocumentAdjustScale)) ) {
                    scaledPageWidth = docWidth * zoom;
                    scaledPageHeight = docHeight * zoom;
                    if (rotation.equals(context.getString(R.string.LIST_Values_LabelRotation90))
                            || rotation.equals(context.getString(R.string.LIST_Values_LabelRotation270))) {
                        scaledPageWidth = docHeight * zoom;
                        scaledPageHeight = docWidth * zoom;
                    }
                    double scaleFactor;
                    // Each factor compares a page side with the zoomed document side, and the
                    // larger one is used, so the document box shrinks by the bigger ratio: page
                    // 600x800 against document 300x300 at zoom 1 gives 2 and about 2.67, and
                    // 300/2.67 truncates to 112x112.
                    double skalierungsfaktor_vertikal = pageHeight / scaledPageHeight;
                    double skalierungsfaktor_horizontal = pageWidth / scaledPageWidth;
                    if (skalierungsfaktor_horizontal >= skalierungsfaktor_vertikal) {
                        scaleFactor = skalierungsfaktor_horizontal;
                    }
                    else {
                        scaleFactor = skalierungsfaktor_vertikal;
                    }
                    // berechne die skalierten Seitengroessen
                    scaledPageWidth = (int) (scaledPageWidth / scaleFactor);
                    scaledPageHeight = (int) (scaledPageHeight / scaleFactor);
                }
                else {
                    // Any other mode falls back to the native page size, with no zoom and no
                    // swapping.
                    scaledPageWidth = page.getWidth();
                    scaledPageHeight = page.getHeight();
                }

/* RENDERN */
                Bitmap bitmap = Bitmap.createBitmap((int) scaledPageWidth, (int) scaledPageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                // The destination rectangle covers the whole bitmap, and the white fill beforehand
                // gives transparent page areas a white background.
                page.render(bitmap, new Rect(0, 0, (int) scaledPageWidth, (int) scaledPageHeight), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

/* DREI LINIEN DAS BILD DREHEN, WENN MODE 90 ODER 270 */
                if ( rotation.equals(context.getString(R.string.LIST_Values_LabelRotation90)) || rotation.equals(context.getString(R.string.LIST_Values_LabelRotation270)) ) {
                    // The rotation value must be numeric text for this parse; otherwise the outer
                    // catch logs the error and the loop stops.
                    float angle = Float.parseFloat(rotation);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(angle);
                    Bitmap rotatedBitmap = null;
                    try { rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); }
                    catch (NullPointerException e) { e.printStackTrace(); }
                    // Bitmap in den Container schreiben
                    bitmaps.add(rotatedBitmap);
                }

/* ZURUECK SCHREIBEN */
                else {
                    bitmaps.add(bitmap);
                }

                // Setting page to null after closing keeps the finally block from closing it a
                // second time.
                page.close();
                page = null;
            }
            renderer.close();
            // Clearing both references after a full run leaves nothing for the finally block to
            // close.
            renderer = null;
            fileDescriptor = null;
        }
        catch (Exception e){
            // Any failure is logged with the file path, and the pages rendered before it stay in
            // the returned list.
            logger.reportError(context.getString(R.string.zClassBitmapsFromPDF), new Object(){}.getClass().getEnclosingMethod().getName(), e.getMessage()+ " " +filePath);
            e.printStackTrace();
        }
        finally {
            if (page != null) page.close();
            if (renderer != null) renderer.close();
            else if (fileDescriptor != null) {
                try { fileDescriptor.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return bitmaps;
    }
}
