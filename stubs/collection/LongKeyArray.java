// Stand-in for androidx.collection's LongSparseArray, under a readable name: values by long key, in
// key order.
package collection;

import java.util.TreeMap;

public class LongKeyArray<V> {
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
