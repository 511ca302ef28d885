/*
 * On click, stores "2" in the dispenser activity's dispenserNumber and then launches its
 * listIntent through launchWithExtras; the assignment must come first.
 */
package app.listeners;

import android.view.View;

public class PrinterModeClickListener implements View.OnClickListener {
    private final DispenserConfigActivity target;

    public PrinterModeClickListener(DispenserConfigActivity dispenserConfigActivity) {
        this.target = dispenserConfigActivity;
    }

    @Override
    public void onClick(View view) {
        target.dispenserNumber = "2";
        target.launchWithExtras(target.listIntent);
    }
}
