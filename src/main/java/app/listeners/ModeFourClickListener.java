/*
 * On click, sets the owner's applicatorNumber to the string "4" and then passes the owner's
 * applicatorsIntent to its startWithExtras helper, in that order.
 */
package app.listeners;

import android.view.View;

public class ModeFourClickListener implements View.OnClickListener {

    public final ApplicatorsActivity owner;

    public ModeFourClickListener(ApplicatorsActivity owner) {
        this.owner = owner;
    }

    /**
     * Selects mode "4" and launches the next screen
     */
    @Override
    public void onClick(View v) {
        this.owner.applicatorNumber = "4";

        this.owner.startWithExtras(this.owner.applicatorsIntent);

    }
}
