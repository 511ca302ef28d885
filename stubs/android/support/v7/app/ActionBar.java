// Stand-in for android.support.v7.app.ActionBar (old support library name of
// androidx.appcompat.app.ActionBar, which does the work).
package android.support.v7.app;

import android.app.Activity;

public class ActionBar extends androidx.appcompat.app.ActionBar {
    public ActionBar(Activity activity) {
        super(activity);
    }
}
