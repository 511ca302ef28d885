// Stand-in for androidx.core.view.ViewCompat under its obfuscated name (j0.o): a holds the
// animator made for each view.
package j0;

import android.view.View;

import java.util.WeakHashMap;

public final class o_2 {
    public static final WeakHashMap<View, q_2> a = new WeakHashMap<>();

    private o_2() {
    }
}
