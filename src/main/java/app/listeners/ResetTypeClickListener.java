package app.listeners;

import android.view.View;

public class ResetTypeClickListener implements View.OnClickListener {
    public final DispenserConfigActivity owner;
    public ResetTypeClickListener(DispenserConfigActivity owner) {
        this.owner = owner;
    }

    /**
     * Sets the dispenser number to 13 and opens the list.
     */
    @Override
    public void onClick(View v) {
        // Set before launching, as a string, so the value is already "13" when the list intent
        // starts.
        owner.dispenserNumber = "13";
        owner.launchWithExtras(owner.listIntent);
    }
}
