// Stand-in for androidx.collection.SimpleArrayMap: a map that keeps insertion order; indexOfKey(key)
// gives the key's index, or -1 when it is absent.
package androidx.collection;

import java.util.LinkedHashMap;

public class SimpleArrayMap<K, V> extends LinkedHashMap<K, V> {
    public int indexOfKey(Object key) {
        int index = 0;
        for (K candidate : keySet()) {
            if (candidate == null ? key == null : candidate.equals(key)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
