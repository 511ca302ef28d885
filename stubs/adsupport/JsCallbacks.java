// Stand-in for an ads SDK internal, under a readable name: the handlers waiting for script answers,
// by call id.
package adsupport;

import java.util.HashMap;
import java.util.Map;

public final class JsCallbacks {
    public static final JsCallbacks registry = new JsCallbacks();

    private final Map<String, JsResponseHandler> handlers = new HashMap<>();

    public synchronized void register(String id, JsResponseHandler handler) {
        handlers.put(id, handler);
    }

    public synchronized JsResponseHandler remove(String id) {
        return handlers.remove(id);
    }
}
