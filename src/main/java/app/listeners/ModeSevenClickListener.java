/*
 * On click, sets the owner's selectedCutter to the string "7" before passing the owner's
 * applicatorIntent to its launchWithExtras helper.
 */
package app.listeners;

import android.view.View;

public class ModeSevenClickListener implements View.OnClickListener {

    public final CutterListActivity owner;

    public ModeSevenClickListener(CutterListActivity owner) {
        this.owner = owner;
    }

    /**
     * Selects mode "7" and launches the next screen
     */
    @Override
    public void onClick(View v) {
        this.owner.selectedCutter = "7";

        this.owner.launchWithExtras(this.owner.applicatorIntent);

    }
}
