package app.listeners;

/**
 * Posted to the UI thread once the distributor price query ends. The price and views are set in
 * onPostExecute, so run has nothing left to do; the task argument is accepted and discarded.
 */
public class SkuDetailsUiRunnable implements Runnable {
    public SkuDetailsUiRunnable(LicenseAccountActivity.SkuDetailsTask ignored) {}
    @Override
    public void run() { }
}
