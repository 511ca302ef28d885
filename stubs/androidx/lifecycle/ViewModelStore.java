// Stand-in for androidx.lifecycle.ViewModelStore: keeps objects by key until cleared.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class ViewModelStore {
    private final Map<String, Object> map = new HashMap<>();

    public Object get(String key) {
        return map.get(key);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
