/*
 * Builds an android.graphics.Matrix that only scales, by separate x and y factors.
 */
package app.canvas;

import android.graphics.Matrix;

public final class Matrices {
    public static Matrix createScaleMatrix(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return matrix;
    }
}
