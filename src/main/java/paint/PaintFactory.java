package paint;

import android.graphics.Paint;

/**
 * Makes the paint that texts are drawn with before they are sent to a printer as a bitmap.
 */
public final class PaintFactory {

    public static Paint create(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    public static Paint createPaint(int color) {
        return create(color);
    }
}
