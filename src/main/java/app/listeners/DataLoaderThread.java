package app.listeners;

/**
 * Starts the host's PairTask for selectedDevice. Any exception is printed and the thread then
 * ends without a result.
 */
public class DataLoaderThread extends Thread {

    private final BluetoothConfigActivity2 host;

    public DataLoaderThread(BluetoothConfigActivity2 host) {
        this.host = host;
    }

    @Override
    public void run() {

        try {
            host.new PairTask(host.selectedDevice).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
