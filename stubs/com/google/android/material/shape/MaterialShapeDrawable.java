// Stand-in for Material's MaterialShapeDrawable: a rounded rectangle (corner radius from its
// shape model in drawableState.shapeAppearanceModel) filled with its tint and outlined by its
// stroke.
package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MaterialShapeDrawable extends Drawable implements Shapeable {

    /** The drawable's state. */
    public static class MaterialShapeDrawableState {
        public ShapeAppearanceModel shapeAppearanceModel;
        public ColorStateList tint;
        public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        public ColorStateList strokeColor;
        public float strokeWidth;
        public float elevation;
        public Context context;

        public MaterialShapeDrawableState(ShapeAppearanceModel shapeAppearanceModel) {
            this.shapeAppearanceModel = shapeAppearanceModel;
        }
    }

    public final MaterialShapeDrawableState drawableState;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        this.drawableState = new MaterialShapeDrawableState(shapeAppearanceModel == null ? new ShapeAppearanceModel() : shapeAppearanceModel);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void initializeElevationOverlay(Context context) {
        drawableState.context = context;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        if (drawableState.elevation != elevation) {
            drawableState.elevation = elevation;
            invalidateSelf();
        }
    }

    public void setStroke(float strokeWidth, ColorStateList strokeColor) {
        drawableState.strokeWidth = strokeWidth;
        drawableState.strokeColor = strokeColor;
        invalidateSelf();
    }

    public void setStroke(float strokeWidth, int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        drawableState.shapeAppearanceModel = shapeAppearanceModel;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        drawableState.tint = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        drawableState.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return (drawableState.tint != null && drawableState.tint.isStateful()) || (drawableState.strokeColor != null && drawableState.strokeColor.isStateful());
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
        float radius = drawableState.shapeAppearanceModel.cornerRadius;
        if (drawableState.tint != null) {
            fillPaint.setColor(drawableState.tint.getColorForState(state, drawableState.tint.getDefaultColor()));
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (drawableState.strokeWidth > 0 && drawableState.strokeColor != null) {
            strokePaint.setStrokeWidth(drawableState.strokeWidth);
            strokePaint.setColor(drawableState.strokeColor.getColorForState(state, drawableState.strokeColor.getDefaultColor()));
            float inset = drawableState.strokeWidth / 2f;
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
