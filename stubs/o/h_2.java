// Stand-in for androidx.collection.SimpleArrayMap under its obfuscated name (o.h): a map that
// keeps insertion order; e(key) gives the key's index, or -1 when it is absent.
package o;

import java.util.LinkedHashMap;

public class h_2<K, V> extends LinkedHashMap<K, V> {
    public int e(Object key) {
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
