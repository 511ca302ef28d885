// Stand-in for AppCompat's obfuscated action bar class e.a (returned by e.h_2.r()).
package e;

import android.app.Activity;

public class a_2 extends ActionBar {
    public a_2(Activity activity) {
        super(activity);
    }
}
