/*
 * Toggles Bluetooth discovery in BluetoothConfigActivity, using the search label's text as the
 * state. When the label reads the SearchDevices string a search starts; otherwise the running
 * search is stopped.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class SearchDevicesClickListener implements View.OnClickListener {

    public final BluetoothConfigActivity owner;

    public SearchDevicesClickListener(BluetoothConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The adapter's device list is emptied on both paths, so old results are gone before a new
        // search begins.
        owner.deviceAdapter.devices.clear();
        if(owner.searchLabel.getText().toString().equals(owner.getResources().getString(R.string.ACTIVITY_ABC_SearchDevices))) {
            try {
                owner.startSearch();
                // If startSearch throws a NullPointerException, setScanning(true) is skipped and
                // the exception is only logged.
                owner.setScanning(true);
            } catch (NullPointerException ex) {
                owner.logger.reportError(BluetoothConfigActivity.class.getSimpleName(),
                        SpareHolder.class.getSimpleName(),
                        ex.getMessage());
            }
        } else {
            owner.stopSearch();
        }
    }
}
