/*
 * Starts or cancels pairing with the device selected on the Bluetooth setup screen. It returns
 * early when the device is already paired or when no usable device is selected. Otherwise it
 * resets the attempt count, posts pairChecker with no delay, and uses the pair label text as a
 * toggle.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class PairDeviceClickListener2 implements View.OnClickListener {
	public final BluetoothConfigActivity2 owner;

	public PairDeviceClickListener2(BluetoothConfigActivity2 owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		if (owner.devicePaired)
			return;

		Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_PairingWait), Toast.LENGTH_LONG).show();

		// A null selection shows a warning. A device with a null name, or with the GeneralEmpty
		// name, is rejected silently, but only after the pairing-wait toast has already shown.
		if (owner.selectedDevice == null){
			Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_BluetoothPairSelectDevice), Toast.LENGTH_LONG).show();
			return;
		}else if (owner.selectedDevice.getName() == null)
			return;
		else if (owner.selectedDevice.getName().equals(owner.getString(R.string.GeneralEmpty)))
			return;

		owner.searchButton.setImageDrawable(owner.getResources().getDrawable(R.drawable.icon_bluetooth_pair));

		owner.pairAttempts=0;
		owner.pairHandler.postDelayed(owner.pairChecker, 0L);

		// A label equal to the pair prompt plus a space and the device name starts pairing: the
		// search stops and a DataLoaderThread starts. Any other label text resets the label and
		// removes the pairChecker that was just posted.
		if (owner.pairLabel.getText().toString().equals(owner.getResources().getString(R.string.ACTIVITY_ABC_PairDevice) +" "+owner.selectedDevice.getName())){
			owner.stopSearch();
			new DataLoaderThread(owner).start();
			owner.pairLabel.setText(owner.getString(R.string.ACTIVITY_ABC_PairingDevice) +" "+owner.selectedDevice.getName());
		}
		else{
			owner.pairLabel.setText(owner.getString(R.string.ACTIVITY_ABC_PairDevice));
			owner.pairHandler.removeCallbacks(owner.pairChecker);
		}
	}
}
