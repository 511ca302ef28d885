// Stand-in for an ads SDK internal, under a readable name: the runnable that runs a MainThreadTask's
// work.
package tasks;

import app.support.MainThreadTask;

public final class TaskRunner implements Runnable {
    public final MainThreadTask task;

    public TaskRunner(MainThreadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
