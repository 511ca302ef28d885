/*
 * Click handler that records cutter "6" as the screen's selection and then launches the screen's
 * applicator intent with its extras.
 */
package app.listeners;

import android.view.View;

public class Cutter6ClickListener implements View.OnClickListener {
    public final CutterListActivity screen;

    public Cutter6ClickListener(CutterListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.selectedCutter = "6";
        this.screen.launchWithExtras(this.screen.applicatorIntent);
    }
}
