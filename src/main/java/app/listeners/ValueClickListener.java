/*
 * Click handler that sets the dispenser config screen's dispenserNumber to "14", then launches the
 * screen's list intent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class ValueClickListener implements View.OnClickListener {
        public final DispenserConfigActivity owner;
        public ValueClickListener(DispenserConfigActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            this.owner.dispenserNumber = "14";
            this.owner.launchWithExtras(this.owner.listIntent);
        }
    }
