// Stand-in for androidx.core.util.Pools: its SimplePool keeps up to maxPoolSize released objects;
// acquire() takes one back out (null when empty), release(object) releases one.
package androidx.core.util;

public final class Pools {
    private Pools() {
    }

    public static class SimplePool<T> {
        private final Object[] pool;
        private int poolSize;

        public SimplePool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public T acquire() {
            if (poolSize > 0) {
                int last = poolSize - 1;
                T instance = (T) pool[last];
                pool[last] = null;
                poolSize--;
                return instance;
            }
            return null;
        }

        public boolean release(T instance) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (poolSize < pool.length) {
                pool[poolSize] = instance;
                poolSize++;
                return true;
            }
            return false;
        }
    }
}
