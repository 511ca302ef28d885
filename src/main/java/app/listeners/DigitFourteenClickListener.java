/*
 * Stores "14" as selectedCutter, then launches applicatorIntent through launchWithExtras, so the
 * value is already set when that call runs.
 */
package app.listeners;

import android.view.View;

public class DigitFourteenClickListener implements View.OnClickListener {

    public final CutterListActivity target;

    public DigitFourteenClickListener(CutterListActivity target){
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.selectedCutter = "14";
        target.launchWithExtras(target.applicatorIntent);
    }
}
