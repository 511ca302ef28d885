// Stand-in for an ads SDK internal, under a readable name: holds a future, or null until one is
// set.
package adsupport;

import java.util.concurrent.Future;

public class FutureHolder {
    public Future<?> future;

    public FutureHolder(Future<?> future) {
        this.future = future;
    }
}
