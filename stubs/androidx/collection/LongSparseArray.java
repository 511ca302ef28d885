// Stand-in for androidx.collection.LongSparseArray: values by long key, in key order.
package androidx.collection;

import java.util.TreeMap;

public class LongSparseArray<V> {
    private final TreeMap<Long, V> values = new TreeMap<>();

    public V get(long key) {
        return values.get(key);
    }

    public void put(long key, V value) {
        values.put(key, value);
    }

    public void remove(long key) {
        values.remove(key);
    }

    public int size() {
        return values.size();
    }
}
