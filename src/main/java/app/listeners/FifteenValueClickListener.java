/*
 * Sets the owner's dispenserNumber to the string "15" and then launches the owner's list intent
 * through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class FifteenValueClickListener implements View.OnClickListener {
    public final DispenserConfigActivity owner;

    public FifteenValueClickListener(DispenserConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispenserNumber = "15";
        owner.launchWithExtras(owner.listIntent);
    }
}
