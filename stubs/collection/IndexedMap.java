// Stand-in for androidx.collection's SimpleArrayMap, under a readable name: a map kept in insertion
// order.
package collection;

import java.util.LinkedHashMap;

public class IndexedMap<K, V> extends LinkedHashMap<K, V> {
}
