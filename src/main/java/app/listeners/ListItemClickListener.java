/*
 * Handles a tap on a row of pairedDevicesList. The tap is ignored while owner.finishing is true;
 * otherwise it shows the row text, stores the address at the same index in originKey, then calls
 * exitActivity.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

	public final BluetoothConfigActivity owner;

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (owner.finishing) {
			return;
		}
		owner.defaultDeviceText.setText(owner.pairedDevicesList.getItemAtPosition(position).toString());
		// pairedAddresses must keep the same order as the list rows, or the wrong entry is stored.
		owner.originKey = owner.pairedAddresses.get(position);
		owner.exitActivity();
	}

	public ListItemClickListener(BluetoothConfigActivity owner) {
		this.owner = owner;
	}
}
