/*
 * Marks cutter "1" as selected on the cutter list, then launches its applicator intent with
 * extras.
 */
package app.listeners;

import android.view.View;

public class Option1ClickListener implements View.OnClickListener {
    public final CutterListActivity owner;

    public Option1ClickListener(CutterListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedCutter = "1";
        owner.launchWithExtras(owner.applicatorIntent);
    }
}
