/*
 * Handles a tap by setting the owning activity's dispenserNumber to "1" and then passing its
 * listIntent to launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class FeedModeClickListener implements View.OnClickListener {
    public final DispenserConfigActivity owner;
    @Override
    public void onClick(View v) {
        owner.dispenserNumber = "1";
        owner.launchWithExtras(owner.listIntent);
    }
    public FeedModeClickListener(DispenserConfigActivity owner) {
        this.owner = owner;
    }
}
