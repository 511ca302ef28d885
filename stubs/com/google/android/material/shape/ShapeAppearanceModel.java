// Stand-in for Material's ShapeAppearanceModel: the corner radius of a shape, in pixels.
package com.google.android.material.shape;

public class ShapeAppearanceModel {
    public final float cornerRadius;

    public ShapeAppearanceModel() {
        this(0f);
    }

    public ShapeAppearanceModel(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
