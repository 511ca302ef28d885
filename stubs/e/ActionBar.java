// Stand-in for AppCompat's action bar under its obfuscated package "e" (see
// androidx.appcompat.app.ActionBar, which does the work).
package e;

import android.app.Activity;

public class ActionBar extends androidx.appcompat.app.ActionBar {
    public ActionBar(Activity activity) {
        super(activity);
    }
}
