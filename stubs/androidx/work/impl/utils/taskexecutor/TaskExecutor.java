// Stand-in for the work library's androidx.work.impl.utils.taskexecutor.TaskExecutor.
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();

    Executor getBackgroundExecutor();
}
