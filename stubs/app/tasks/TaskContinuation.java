// Stand-in for Play services' tasks Continuation, under a readable name: what runs when a task is
// done, making the next task's result from it.
package app.tasks;

import app.work.Task;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
