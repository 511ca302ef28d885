// Stand-in for the work library's WorkSpecDao_Impl under its obfuscated name (u2.l): the
// state of each work spec id, kept in memory. e(id) reads a state, n(state, ids) sets it.
package u2;

import androidx.work.d_2;

import java.util.HashMap;
import java.util.Map;

public class l_2 implements k_2 {
    private final Map<String, d_2> states = new HashMap<>();

    @Override
    public synchronized d_2 e(String id) {
        return states.get(id);
    }

    @Override
    public synchronized int n(d_2 state, String... ids) {
        for (String id : ids) {
            states.put(id, state);
        }
        return ids.length;
    }
}
