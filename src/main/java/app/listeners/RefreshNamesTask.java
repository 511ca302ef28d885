/*
 * Runnable, built from a PairTask, that shows the selected device's name, clears the available
 * list, and adds the name to the paired list. It then notifies both adapters so the lists redraw.
 */
package app.listeners;

public class RefreshNamesTask implements Runnable {

    public final BluetoothConfigActivity2.PairTask task;

    public RefreshNamesTask(BluetoothConfigActivity2.PairTask pairTask) {
        task = pairTask;
    }

    @Override
    public void run() {
        BluetoothConfigActivity2 outer = task.activity;
        outer.defaultDeviceText.setText(outer.selectedDevice.getName());
        
        outer.availableAdapter.clear();
        // The paired list is not checked for duplicates, so each run adds the name again.
        outer.pairedAdapter.add(outer.selectedDevice.getName());
        outer.pairedAdapter.notifyDataSetChanged();
        outer.availableAdapter.notifyDataSetChanged();
    }
}
