package constraint;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = app.work.Logger.tagFor("ConstraintTracker");
    public final Context appContext;
    public final Set<r2.a_2<T>> listeners = new LinkedHashSet();
    public final Object lock = new Object();
    public T state;
    public final x2.a_2 taskExecutor;

    public ConstraintTracker(Context context, x2.a_2 taskExecutor) {
        // Keeps only the application context, so a short-lived context passed in is not retained.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T readState();

    public void removeListener(r2.a_2<T> listener) {
        synchronized (this.lock) {
            // Tracking stops only when the last listener is removed; removing an unknown listener
            // changes nothing.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(final T state) {
        synchronized (this.lock) {
            T oldState = this.state;
            // Equal or identical states are ignored, so listeners fire only on a real change. A
            // null new state after a non-null one counts as a change.
            if (oldState != state && (oldState == null || !oldState.equals(state))) {
                this.state = state;
                // The snapshot lets listeners be added or removed while callbacks run on the
                // executor.
                final List<r2.a_2<T>> listenersCopy = new ArrayList(this.listeners);
                ((x2.b_2) this.taskExecutor).c.execute(new Runnable() {
                    public void run() {
                        for (r2.a_2 listener : listenersCopy) {
                            listener.a(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
