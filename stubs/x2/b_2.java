// Stand-in for the work library's WorkManagerTaskExecutor under its obfuscated name (x2.b):
// c runs tasks on the main thread, d on one background thread.
package x2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import executor.TaskExecutor;

public class b_2 implements TaskExecutor {
    public final Handler b = new Handler(Looper.getMainLooper());
    public final Executor c = new Executor() {
        @Override
        public void execute(Runnable command) {
            b.post(command);
        }
    };
    public final Executor d = Executors.newSingleThreadExecutor();

    @Override
    public Executor getMainThreadExecutor() {
        return c;
    }

    @Override
    public Executor getBackgroundExecutor() {
        return d;
    }
}
