// Stand-in for the work library's Processor: remembers which work spec ids are running.
// c(id, extras) starts one (false if it already runs); d(id) stops one (false if it didn't run).
package n2;

import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, WorkerParameters.a_2> running = new HashMap<>();

    public synchronized boolean c(String workSpecId, WorkerParameters.a_2 runtimeExtras) {
        if (running.containsKey(workSpecId)) {
            return false;
        }
        running.put(workSpecId, runtimeExtras);
        return true;
    }

    public synchronized boolean d(String workSpecId) {
        return running.remove(workSpecId) != null;
    }

    public synchronized boolean isEnqueued(String workSpecId) {
        return running.containsKey(workSpecId);
    }
}
