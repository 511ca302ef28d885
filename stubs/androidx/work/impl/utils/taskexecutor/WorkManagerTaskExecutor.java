// Stand-in for the work library's androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor:
// its main thread executor runs tasks on the main thread, its background executor on one
// background thread.
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WorkManagerTaskExecutor implements TaskExecutor {
    public final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    public final Executor mMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mMainThreadHandler.post(command);
        }
    };
    public final Executor mBackgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public Executor getMainThreadExecutor() {
        return mMainThreadExecutor;
    }

    @Override
    public Executor getBackgroundExecutor() {
        return mBackgroundExecutor;
    }
}
