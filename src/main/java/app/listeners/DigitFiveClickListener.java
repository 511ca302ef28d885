/*
 * Stores "5" as the activity's dispenserNumber, then launches listIntent through launchWithExtras,
 * so the number is already set when that call runs.
 */
package app.listeners;

import android.view.View;

public class DigitFiveClickListener implements View.OnClickListener{

    public final DispenserConfigActivity target;

    public DigitFiveClickListener(DispenserConfigActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.dispenserNumber = "5";
        target.launchWithExtras(target.listIntent);
    }
}
