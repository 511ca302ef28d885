// Stand-in for the work library's androidx.work.impl.Processor: remembers which work spec ids are
// running. startWork(id, extras) starts one (false if it already runs); stopWork(id) stops one
// (false if it didn't run).
package androidx.work.impl;

import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

public class Processor {
    private final Map<String, WorkerParameters.RuntimeExtras> running = new HashMap<>();

    public synchronized boolean startWork(String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        if (running.containsKey(workSpecId)) {
            return false;
        }
        running.put(workSpecId, runtimeExtras);
        return true;
    }

    public synchronized boolean stopWork(String workSpecId) {
        return running.remove(workSpecId) != null;
    }

    public synchronized boolean isEnqueued(String workSpecId) {
        return running.containsKey(workSpecId);
    }
}
