/*
 * Handles a click by setting the activity's selectedCutter to "4" before launching its
 * applicatorIntent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class StateFourClickListener implements View.OnClickListener {

    public final CutterListActivity presenter;

    public StateFourClickListener(CutterListActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.selectedCutter = "4";
        presenter.launchWithExtras(presenter.applicatorIntent);
    }
}
