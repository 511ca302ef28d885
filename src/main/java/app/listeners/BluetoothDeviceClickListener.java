/*
 * Handles a tap on the paired-device list of the Bluetooth configuration screen. The tapped
 * entry's text becomes the default device text and the printer's ipAddress. A
 * BluetoothPrinterSession is then built on the default adapter, and a PrinterProbeThread is
 * started for every bonded device whose name equals the session settings' ipAddress.
 */
package app.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import bluetooth.printer.BluetoothPrinterSession;
import bluetooth.printer.PrinterProbeThread;

import java.util.Set;

public class BluetoothDeviceClickListener implements android.widget.AdapterView.OnItemClickListener
{
	public final BluetoothConfigActivity2 owner;

	public BluetoothDeviceClickListener(BluetoothConfigActivity2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Once a device is marked paired, further taps change nothing.
		if (owner.devicePaired)
		{
			return;
		}

		owner.defaultDeviceText.setText (owner.pairedList.getItemAtPosition (arg2).toString ());
		if (owner.printer != null)
		{
			owner.printer.ipAddress = owner.defaultDeviceText.getText ().toString ();

			final BluetoothPrinterSession session = new BluetoothPrinterSession (owner.getApplicationContext (), owner.printer, "", true, owner);
			session.adapter = BluetoothAdapter.getDefaultAdapter ();

			if (session.adapter != null)
			{
				Set<BluetoothDevice> pairedDevices = session.adapter.getBondedDevices ();

				if (pairedDevices.size () > 0)
				{
					for (BluetoothDevice device : pairedDevices)
					{
						// Names are compared exactly, so two bonded devices with the same name
						// each start their own thread.
						if (device.getName () != null && device.getName ().toString ().equals (session.settings.ipAddress))
						{
							Thread tSender = new PrinterProbeThread (session, device);

							tSender.start ();
						}
					}
				}
			}
			// The session's settings replace the owner's printer, even when no device matched.
			owner.printer = session.settings;
		}
	}
}
