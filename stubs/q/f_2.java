// Stand-in for androidx.core.util.Pools.SimplePool under its obfuscated name (q.f): keeps up to
// maxPoolSize released objects; a() takes one back out (null when empty), c(object) releases one.
// The shrunk class also served other roles picked by its second argument; only the pool is used.
package q;

public class f_2<T> {
    private final Object[] pool;
    private int poolSize;

    public f_2(int maxPoolSize, int role) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    public T a() {
        if (poolSize > 0) {
            int last = poolSize - 1;
            T instance = (T) pool[last];
            pool[last] = null;
            poolSize--;
            return instance;
        }
        return null;
    }

    public boolean c(T instance) {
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
