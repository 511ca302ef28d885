/*
 * Click handler that sets dispenser number "11" on its target activity and then launches its list
 * intent with the activity's extras.
 */
package app.listeners;

import android.view.View;

public class TertiaryClickListener implements View.OnClickListener {
    public final DispenserConfigActivity target;

    public TertiaryClickListener(DispenserConfigActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.dispenserNumber = "11";
        target.launchWithExtras(target.listIntent);
    }
}
