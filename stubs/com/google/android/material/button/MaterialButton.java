// Stand-in for com.google.android.material.button.MaterialButton: an AppCompatButton whose
// background its helper (app.ui.button.MaterialButtonHelper) builds.
package com.google.android.material.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MaterialButton extends AppCompatButton {
    public MaterialButton(Context context) {
        super(context);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the background built by the helper. */
    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
