/*
 * Tracks one value of type T and hands changes to registered listeners, while subclasses supply
 * readState, startTracking and stopTracking. setState stores a changed value under the shared lock
 * and posts a single notification to the main-thread executor. That notification walks a snapshot
 * of the listener set. removeListener calls stopTracking once the last registered listener is
 * removed.
 */
package constraint;

import android.content.Context;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = app.work.Logger.tagFor("ConstraintTracker");
    public final Context appContext;
    /**
     * A LinkedHashSet ignores duplicate listeners and keeps registration order, so listeners are
     * notified in the order they were added.
     */
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet();
    public final Object lock = new Object();
    public T state;
    public final TaskExecutor taskExecutor;

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T readState();

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // stopTracking runs only when this call actually removed a listener and left the set
            // empty, so removing an unknown listener never stops tracking.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setState(final T state) {
        synchronized (this.lock) {
            T oldState = this.state;
            // The reference check covers the same instance and null to null, and equals() skips
            // values equal to the old one, so listeners hear only real changes. For example, null
            // to a value counts as a change.
            if (oldState != state && (oldState == null || !oldState.equals(state))) {
                this.state = state;
                // The snapshot is taken under the lock, so listeners added or removed after this
                // point do not affect this notification.
                final List<ConstraintListener<T>> listenersCopy = new ArrayList(this.listeners);
                this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    public void run() {
                        for (ConstraintListener listener : listenersCopy) {
                            // This reads the field when the runnable runs, not the value passed
                            // in, so a later setState that lands first makes listeners see the
                            // newer value.
                            listener.onConstraintChanged(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
