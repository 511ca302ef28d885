/*
 * Puts the name of the tapped Bluetooth list row into the selection text view; no setting changes
 * until the select button acts on that text.
 */
package app.pelsavo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class BluetoothItemClickListener implements AdapterView.OnItemClickListener
{
    public final ListView deviceList;
    public final TextView selectedView;

    public BluetoothItemClickListener(PelsaVo pelsaVo, ListView listView, TextView selected)
    {
        deviceList = listView;
        selectedView = selected;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3)
    {
        // The item comes from the list's adapter by row position and must be a String for the cast
        // to succeed.
        String bluetoothDevice = (String) deviceList.getItemAtPosition(arg2);

        selectedView.setText(bluetoothDevice);
    }
}
