package app.listeners;

/**
 * Starts the host's LoadAsyncTask for selectedDevice. Any exception is printed and the thread then
 * ends without a result.
 */
public class DataLoaderThread extends Thread {

    private final DataLoaderHost host;

    public DataLoaderThread(DataLoaderHost host) {
        this.host = host;
    }

    @Override
    public void run() {

        try {
            host.new LoadAsyncTask(host.selectedDevice).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
