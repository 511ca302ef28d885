package app.billing;

/**
 * An empty {@link Runnable} that will be executed if {@link android.os.RemoteException} is
 * thrown on subscription and in-app packages checking.
 */
public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public final void run() {

    }
}
