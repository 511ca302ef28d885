/*
 * Toggles pairing on the owner's Bluetooth screen, using the owner's pairing flag as the shared
 * state. Stopping clears the flag, cancels pending runs of pairTask, disconnects the printer
 * service and resets the label and icon. Starting stops the device search, sets the flag, posts
 * pairTask at once and sets finishing, then connects and updates the label only if a device is
 * selected.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class PairToggleListener implements View.OnClickListener {
    public final BluetoothConfigActivity owner;

    public PairToggleListener (BluetoothConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //Start/stop pairing
        if(owner.pairing) {
            //Stop pairing, disconnect
            owner.pairing = false;

            owner.pairHandler.removeCallbacks(owner.pairTask);
            owner.printerService.disconnect();
            owner.pairLabel.setText(owner.getString(R.string.ACTIVITY_ABC_PairDevice));
            owner.pairButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.icon_bluetooth_pair));

        } else {
            //Start pairing, connect to device
            owner.stopSearch();
            owner.pairing = true;
            owner.pairHandler.postDelayed(owner.pairTask, 0);
            owner.finishing = true;

            if(owner.selectedDevice != null) {
                owner.printerService.connect(owner.selectedDevice.getAddress());
                owner.pairLabel.setText(owner.getString(R.string.ACTIVITY_ABC_PairingDevice) + " " + owner.selectedDevice.getName());
            }
        }

    }
}
