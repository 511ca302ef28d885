/*
 * Click handler that opens the main screen's navigation drawer from the start edge, which is the
 * left in left-to-right layouts and the right in right-to-left ones.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityMain;

public class DrawerOpenListener implements View.OnClickListener {

    public final PostersActivityMain activity;

    public DrawerOpenListener(PostersActivityMain postersActivityMain) {
        activity = postersActivityMain;
    }

    @Override
    public void onClick(View v) {
        activity.drawer.openDrawer(Gravity.START);
    }
}
