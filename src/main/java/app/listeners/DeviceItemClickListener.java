/*
 * Handles taps on the list of found Bluetooth devices in BluetoothConfigActivity2, and does
 * nothing once a device is paired. It shows the pairing panel labeled with the tapped entry and
 * stores the matching BluetoothDevice as selectedDevice. If that device is already bonded, it
 * removes the bond and shows the device name in defaultDeviceText.
 */
package app.listeners;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import talvorix.posters.R;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    public final BluetoothConfigActivity2 owner;

    public DeviceItemClickListener(BluetoothConfigActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(owner.devicePaired) return;

        owner.pairLayout.setVisibility(View.VISIBLE);
        owner.blankText = owner.availableList.getItemAtPosition(position).toString();
        owner.pairLabel.setText(owner.getString(R.string.ACTIVITY_ABC_PairDevice) + " " + owner.blankText);
        // The same position indexes both foundDevices and availableList, so the two must list the
        // devices in the same order.
        owner.selectedDevice = owner.foundDevices.get(position);

        if (owner.selectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            // (Unpair) the device through reflection
            BluetoothDevice device = owner.selectedDevice;
            try {
                // removeBond is not in the public BluetoothDevice API, so it is looked up by name
                // at run time. Any failure, such as a missing method, is reported, printed and
                // shown as a toast, and the name is still displayed afterwards.
                device.getClass().getMethod("removeBond", (Class<?>[]) null).invoke(device, (Object[]) null);
            } catch (Exception ex) {
                owner.logger.reportError(BluetoothConfigActivity2.class.getSimpleName(),
                        UnpairDeviceMarker.class.getSimpleName(),
                        ex.getMessage());
                ex.printStackTrace();
                Toast.makeText(owner.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            // (Show) the device name
            owner.defaultDeviceText.setText(owner.selectedDevice.getName());
        }
    }
}
