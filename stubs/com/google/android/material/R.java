// Stand-in for Material's R: styleable.MaterialCheckBox lists MaterialCheckBox's attributes
// (0 buttonTint, 1 useMaterialThemeColors), sorted by id as obtainStyledAttributes needs.
package com.google.android.material;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] MaterialCheckBox = {android.R.attr.buttonTint, talvorix.posters.R.attr.useMaterialThemeColors};

        private styleable() {
        }
    }
}
