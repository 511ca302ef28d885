// Stand-in for Material's R.styleable under its obfuscated name (f5.a): p lists
// MaterialCheckBox's attributes (0 buttonTint, 1 useMaterialThemeColors), sorted by id as
// obtainStyledAttributes needs.
package f5;

import talvorix.posters.R;

public final class a_2 {
    public static final int[] p = {android.R.attr.buttonTint, R.attr.useMaterialThemeColors};

    private a_2() {
    }
}
