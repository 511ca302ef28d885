/*
 * Sets the dispenser number to "9" on the dispenser configuration screen before launching its list
 * intent with extras.
 */
package app.listeners;

import android.view.View;

public class Option9ClickListener implements View.OnClickListener {
    public final DispenserConfigActivity owner;

    public Option9ClickListener(DispenserConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispenserNumber = "9";
        owner.launchWithExtras(owner.listIntent);
    }
}
