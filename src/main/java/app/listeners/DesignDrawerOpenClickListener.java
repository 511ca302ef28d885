/*
 * Opens the design activity's main drawer when the bound view is clicked. Gravity.START makes the
 * drawer slide in from the left in left-to-right layouts and from the right in right-to-left ones.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignDrawerOpenClickListener implements View.OnClickListener {

    private final ActivityDocumentDesign activity;

    public DesignDrawerOpenClickListener(ActivityDocumentDesign activity) {
        this.activity = activity;
    }

    /**
     * The lint suppression covers passing Gravity.START to openDrawer.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        activity.mainDrawer.openDrawer(Gravity.START);
    }
}
