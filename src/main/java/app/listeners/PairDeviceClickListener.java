/*
 * Handles a tap in the list of discovered Bluetooth devices. It shows the pair button and a label
 * naming the tapped entry, and stops an LE scan if one is running. The device and its address are
 * then recorded on the owner. If that device is already bonded, its name is shown and its bond is
 * removed by calling removeBond through reflection.
 */
package app.listeners;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import talvorix.posters.R;

import java.lang.reflect.Method;

public class PairDeviceClickListener implements android.widget.AdapterView.OnItemClickListener
{
	public final BluetoothConfigActivity owner;

	public PairDeviceClickListener(BluetoothConfigActivity bluetoothConfigActivity)
	{
		this.owner = bluetoothConfigActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Taps are ignored while the owner is finishing.
		if (owner.finishing)
		{
			return;
		}
		owner.pairButton.setVisibility (View.VISIBLE);
		owner.pairLabel.setVisibility (View.VISIBLE);

		owner.selectedAddress = owner.availableDevicesList.getItemAtPosition (arg2).toString ();
		owner.pairLabel.setText (owner.getString (R.string.ACTIVITY_ABC_PairDevice) + " " + owner.selectedAddress);

		// foundDevices is read at the tapped position, so it must stay in the same order as the
		// list's entries.
		BluetoothDevice device = owner.foundDevices.get (arg2);

		if (device == null)
		{
			return;
		}
		else
		{
			if (owner.scanning)
			{
				// stopLeScan runs only above LOLLIPOP (API 21). On API 21 and below, only the
				// scanning flag is cleared.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
				{
					owner.bluetoothAdapter.stopLeScan (owner.leScanCallback);
				}

				owner.scanning = false;
			}

			owner.selectedDevice = device;
			owner.originKey = device.getAddress ();

			if (owner.selectedDevice.getBondState () == BluetoothDevice.BOND_BONDED)
			{
				owner.defaultDeviceText.setText (owner.selectedDevice.getName ());

				BluetoothDevice btDevice = owner.selectedDevice;

				try
				{
					// removeBond is looked up by name at run time. Any failure is reported with
					// the enclosing method's name, onItemClick, rather than thrown.
					Method m = btDevice.getClass ().getMethod ("removeBond", (Class[]) null);
					m.invoke (btDevice, (Object[]) null);
				}
				catch (Exception e)
				{
					owner.logger.reportError (BluetoothConfigActivity.class.getSimpleName (), new Object() {}.getClass ().getEnclosingMethod ().getName (), e.getMessage ());
				}
			}
		}
	}
}
