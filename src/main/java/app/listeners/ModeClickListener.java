/*
 * Handles a tap by setting the owning activity's selectedCutter to "10" before handing its
 * applicatorIntent to launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class ModeClickListener implements View.OnClickListener {
    public final CutterListActivity owner;
    @Override
    public void onClick(View v) {
        owner.selectedCutter = "10";
        owner.launchWithExtras(owner.applicatorIntent);
    }
    public ModeClickListener(CutterListActivity owner) {
        this.owner = owner;
    }
}
