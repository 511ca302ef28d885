/*
 * Fills a list view with the names of the Bluetooth devices already bonded to the phone. The click
 * is logged, the default adapter's bonded set is read, and the names are wrapped in an
 * ArrayAdapter. When there is no Bluetooth adapter, or no bonded device has a name, the list is
 * replaced with an empty one.
 */
package app.pelsavo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.logging.TextAppender;

import talvorix.posters.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothRefreshListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final ListView deviceList;

    public BluetoothRefreshListener(PelsaVo pelsaVo, Activity activity, ListView listView)
    {
        detector = pelsaVo;
        deviceList = listView;
    }

    @Override
    public void onClick(View view)
    {
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.PelsaVo_RefreshList, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortBluetooth)).append(detector.separator)), null, detector.emptyValue);

        List<String> deviceListString = new ArrayList<>();
        List<String> addressList = new ArrayList<>();
        List<String> printerInfoList = new ArrayList<>();
        List<String> devicesStringList = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter returns null on hardware without Bluetooth; in that case
        // devicesStringList stays empty and the list is cleared.
        if (bluetoothAdapter!=null)
        {
            Set<BluetoothDevice> set = bluetoothAdapter.getBondedDevices();

            if (set.size()>0)
                for (BluetoothDevice device : set)
                {
                    // Devices without a readable name are left out, so the list can hold fewer
                    // rows than there are bonded devices. For example, three bonded devices with
                    // one null name give two rows.
                    if (device.getName() != null)
                        devicesStringList.add(device.getName());
                }
        }

        // A new adapter is built on each click, so repeated refreshes replace the rows instead of
        // appending to them.
        ArrayAdapter<String> btArrayAdapter = new ArrayAdapter<String>(detector.context, R.layout.listitem_custom, devicesStringList);
        deviceList.setAdapter(btArrayAdapter);
    }
}
