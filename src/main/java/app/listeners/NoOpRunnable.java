/*
 * Runnable whose constructor ignores its PriceLoadTask argument and whose run does nothing.
 */
package app.listeners;

public class NoOpRunnable implements Runnable {
    public NoOpRunnable(CancelDialogHost.PriceLoadTask ignored) {}
    @Override
    public void run() { }
}
