// Stand-in for Material's MaterialShapeDrawable under its obfuscated name (b6.f): a rounded
// rectangle (corner radius from its shape model in e.a) filled with its tint and outlined by
// its stroke. n(context) readies the elevation overlay, o(elevation) sets the elevation,
// s(width, colours) and r(width, colour) set the stroke.
package b6;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class f_2 extends Drawable implements m_2 {

    /** The drawable's state; a is its shape model. */
    public static class a_2 {
        public i_2 a;
        public ColorStateList tint;
        public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        public ColorStateList strokeColor;
        public float strokeWidth;
        public float elevation;
        public Context context;

        public a_2(i_2 shapeAppearanceModel) {
            this.a = shapeAppearanceModel;
        }
    }

    public final a_2 e;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public f_2(i_2 shapeAppearanceModel) {
        this.e = new a_2(shapeAppearanceModel == null ? new i_2() : shapeAppearanceModel);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void n(Context context) {
        e.context = context;
        invalidateSelf();
    }

    public void o(float elevation) {
        if (e.elevation != elevation) {
            e.elevation = elevation;
            invalidateSelf();
        }
    }

    public void s(float strokeWidth, ColorStateList strokeColor) {
        e.strokeWidth = strokeWidth;
        e.strokeColor = strokeColor;
        invalidateSelf();
    }

    public void r(float strokeWidth, int strokeColor) {
        s(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    @Override
    public void setShapeAppearanceModel(i_2 shapeAppearanceModel) {
        e.a = shapeAppearanceModel;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        e.tint = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        e.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (e.tint != null && e.tint.isStateful()) || (e.strokeColor != null && e.strokeColor.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return isStateful();
    }

    @Override
    public void draw(Canvas canvas) {
        int[] state = getState();
        rect.set(getBounds());
        float radius = e.a.cornerRadius;
        if (e.tint != null) {
            fillPaint.setColor(e.tint.getColorForState(state, e.tint.getDefaultColor()));
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (e.strokeWidth > 0 && e.strokeColor != null) {
            strokePaint.setStrokeWidth(e.strokeWidth);
            strokePaint.setColor(e.strokeColor.getColorForState(state, e.strokeColor.getDefaultColor()));
            float inset = e.strokeWidth / 2f;
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
