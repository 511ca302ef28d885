/*
 * Builds and maintains a MaterialButton's internal background. That background is a RippleDrawable
 * whose content is an InsetDrawable around a two-layer LayerDrawable, with the stroke at index 0
 * and the fill at index 1, and a separate shape drawable as the ripple mask. The getters reach the
 * fill, the stroke and the ripple shape by those layer positions, so they return null until
 * updateInternalBackground has run. setShapeAppearance and refreshStrokeColors change the existing
 * layers in place, while updatePadding rebuilds the whole background when the insets change.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import talvorix.posters.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class MaterialButtonHelper {
    //references and relations
    public final MaterialButton button;
    /**
     * Holds the RippleDrawable built by updateInternalBackground, which is itself a LayerDrawable;
     * it is null before the first build.
     */
    public LayerDrawable layerDrawable;
    public Drawable rippleMask;
    public ShapeAppearanceModel shapeAppearance;

    //colors and appearance
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public boolean isFillEnabled;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int insetLeft;
    public int elevation;
    public boolean useSurfaceColor = false;
    public int cornerRadius;

    //states
    public boolean backgroundSet = false;
    /**
     * True when a custom background replaces the internal one; updatePadding then leaves the
     * background alone.
     */
    public boolean pressed = false;


    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance_) {
        this.button = button;
        shapeAppearance = shapeAppearance_;
    }

    /**
     * Parts not built yet are skipped, so this is safe to call before the first background build.
     */
    public void setShapeAppearance(ShapeAppearanceModel shapeAppearance_) {
        shapeAppearance = shapeAppearance_;

        // replace the shape model held in each drawable's state and redraw it
        if (getBackgroundDrawable() != null) {
            MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
            // The model is written into the drawable's state, and invalidateSelf makes the new
            // shape draw.
            backgroundDrawable.drawableState.shapeAppearanceModel = shapeAppearance_;
            backgroundDrawable.invalidateSelf();
        }

        if (getStrokeDrawable() != null) {
            MaterialShapeDrawable strokeDrawable = getStrokeDrawable();
            strokeDrawable.drawableState.shapeAppearanceModel = shapeAppearance_;
            strokeDrawable.invalidateSelf();
        }

        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeAppearance_);
        }
    }

    /**
     * Shifts padding by the change in inset so content keeps its place inside the inset
     * background. For example, insetTop going from 6 to 10 with paddingTop 12 gives a new top
     * padding of 12 + 10 - 6 = 16.
     */
    public final void updatePadding(int newTop, int newBottom) {
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = newBottom;
        insetTop = newTop;
        if (!backgroundSet) {
            // The rebuild is needed because the insets are fixed into the InsetDrawable when it is
            // created.
            updateInternalBackground();
        }
        button.setPaddingRelative(paddingStart, paddingTop + newTop - oldTop, paddingEnd, paddingBottom + newBottom - oldBottom);
    }

    public final void updateInternalBackground() {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        shapeDrawable.initializeElevationOverlay(button.getContext());
        shapeDrawable.setTintList(tintList);

        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            shapeDrawable.setTintMode(mode);
        }
        shapeDrawable.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable strokeDrawable = new MaterialShapeDrawable(shapeAppearance);
        // The fill of this layer is transparent, so it draws only its stroke, beneath the fill
        // layer.
        strokeDrawable.setTint(0);
        // The stroke uses the theme's colorSurface when useSurfaceColor is set; otherwise it is
        // colour 0, which is transparent.
        strokeDrawable.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0);

        MaterialShapeDrawable rippleMaskDrawable = new MaterialShapeDrawable(shapeAppearance);
        rippleMask = rippleMaskDrawable;
        // Tint -1 has every ARGB bit set, so the mask is fully opaque and the ripple covers the
        // whole shape.
        rippleMaskDrawable.setTint(-1);

        // The layer array order, stroke then fill, is what getShapeDrawable relies on when it
        // picks index 0 or 1.
        RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor)
                , new InsetDrawable(new LayerDrawable(new Drawable[]{strokeDrawable, shapeDrawable}), insetLeft, insetTop, insetRight, insetBottom)
                , rippleMask);
        layerDrawable = rippleDrawable;
        button.setInternalBackground(rippleDrawable);
        MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
        if (backgroundDrawable != null) {
            // Elevation is applied to the fill layer, the one that was given the elevation
            // overlay.
            backgroundDrawable.setElevation(elevation);
        }
    }

    public Shapeable getRippleShape() {
        // The content takes layer 0 and the mask takes layer 1. Layer 2 is used only if a third
        // layer exists, and with a single layer there is no ripple shape.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return (Shapeable)(layerDrawable.getNumberOfLayers() > 2 ? layerDrawable.getDrawable(2) : layerDrawable.getDrawable(1));
        }
        return null;
    }

    public MaterialShapeDrawable getBackgroundDrawable() {
        return getShapeDrawable(false);
    }

    public final MaterialShapeDrawable getShapeDrawable(boolean stroke) {
        LayerDrawable current = layerDrawable;
        if (current == null || current.getNumberOfLayers() <= 0) {
            return null;
        }
        // Unwraps layer 0, the InsetDrawable, to reach the stroke/fill LayerDrawable built in
        // updateInternalBackground.
        LayerDrawable layers = (LayerDrawable)((InsetDrawable)layerDrawable.getDrawable(0)).getDrawable();
        return (MaterialShapeDrawable)(!stroke ? layers.getDrawable(1) : layers.getDrawable(0));
    }

    public final MaterialShapeDrawable getStrokeDrawable() {
        return getShapeDrawable(true);
    }

    public final void refreshStrokeColors() {
        MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
        MaterialShapeDrawable strokeDrawable = getStrokeDrawable();
        // The stroke layer is refreshed only when the fill layer exists, so nothing changes before
        // the background is built.
        if (backgroundDrawable != null) {
            backgroundDrawable.setStroke(strokeWidth, strokeColor);
            if (strokeDrawable != null) {
                strokeDrawable.setStroke(strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : 0);
            }
        }
    }
}
