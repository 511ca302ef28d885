/*
 * Implements bp0. The constructor ignores its flags argument, and b returns a new one-element ap0
 * array holding a fresh af instance.
 */
package app.canvas;

import com.google.android.gms.internal.ads.af;
import com.google.android.material.shape.ShapePath;

import z4.ap0;
import z4.bp0;

public class PlaceholderRenderer implements bp0 {
    public PlaceholderRenderer(int flags) {
    }

    public void render(ShapePath canvas, float x, float y, float size) {
        throw null;
    }

    @Override
    public ap0[] b() {
        return new ap0[] { new af() };
    }
}
