// Stand-in for an ads SDK internal, under a readable name: a set of ad event listeners, each told
// of an event on its own executor.
package adsupport;

import java.util.HashSet;
import java.util.Set;

public class ListenerSet {
    public final Set<ListenerEntry<AdEventListener>> entries;

    public ListenerSet(Set<ListenerEntry<AdEventListener>> entries) {
        this.entries = new HashSet<>(entries);
    }

    public void dispatch(final String event) {
        for (final ListenerEntry<AdEventListener> entry : entries) {
            entry.executor.execute(new Runnable() {
                @Override
                public void run() {
                    entry.listener.onAdEvent(event);
                }
            });
        }
    }
}
