package compat;

import android.view.WindowInsets;

/**
 * The window insets that a coordinator layout last received, read side by side.
 */
public class TextStyler {

    public final WindowInsets insets;

    public TextStyler(WindowInsets insets) {
        this.insets = insets;
    }

    public int getLeftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int getTopInset() {
        return insets.getSystemWindowInsetTop();
    }

    public int getRightInset() {
        return insets.getSystemWindowInsetRight();
    }

    public int getBottomInset() {
        return insets.getSystemWindowInsetBottom();
    }
}
