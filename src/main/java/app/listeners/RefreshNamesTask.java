package app.listeners;

/**
 * Runnable that refreshes the device name views and lists. It touches views, so it must run on the
 * UI thread.
 */
public class RefreshNamesTask implements Runnable {

    public final DevicePairingActivity.PairTask task;

    public RefreshNamesTask(DevicePairingActivity.PairTask pairTask) {
        task = pairTask;
    }

    @Override
    public void run() {
        DevicePairingActivity outer = task.activity;
        outer.defaultDeviceText.setText(outer.selectedDevice.getName());
        
        // The available list is emptied and the selected name is added to the paired list. Both
        // adapters are then notified so the lists redraw.
        outer.availableAdapter.clear();
        outer.pairedAdapter.add(outer.selectedDevice.getName());
        outer.pairedAdapter.notifyDataSetChanged();
        outer.availableAdapter.notifyDataSetChanged();
    }
}
