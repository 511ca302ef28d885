// Stand-in for a pool of reusable objects (androidx.core's Pools.SimplePool, as a constraint
// solver's cache uses it), under the name the sample builder uses: up to maxSize released objects
// are kept and handed out again.
package app.sample;

import java.util.ArrayDeque;

public class ObjectPool<T> {
    private final ArrayDeque<T> pool = new ArrayDeque<>();
    public final int maxSize;

    public ObjectPool(int maxSize, int initialSize) {
        this.maxSize = maxSize;
    }

    public T acquire() {
        return pool.poll();
    }

    public boolean release(T instance) {
        if (pool.size() >= maxSize) {
            return false;
        }
        pool.push(instance);
        return true;
    }
}
