/*
 * Click handler that makes its owning Bluetooth config screen open its Bluetooth intent through
 * openWithExtras.
 */
package app.listeners;

import android.view.View;

public class ActionClickListener5 implements View.OnClickListener {
        public final BluetoothConfigActivity2 owner;
        public ActionClickListener5(BluetoothConfigActivity2 owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            this.owner.openWithExtras(this.owner.bluetoothIntent);
        }
    }
