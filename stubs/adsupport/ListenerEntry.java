// Stand-in for an ads SDK internal, under a readable name: a listener with the executor it is
// called on.
package adsupport;

import java.util.concurrent.Executor;

public final class ListenerEntry<T> {
    public final T listener;
    public final Executor executor;

    public ListenerEntry(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
