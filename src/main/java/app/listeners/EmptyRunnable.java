package app.listeners;

/**
 * Runnable that does nothing when run.
 */
public class EmptyRunnable implements Runnable {
    /**
     * The worker argument is accepted but not stored.
     */
    public EmptyRunnable(TaskHost.Worker worker) {
    }

    @Override
    public void run() {
    }
}
