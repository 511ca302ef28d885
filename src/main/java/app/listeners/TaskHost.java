package app.listeners;

/**
 * Holds no state. Its nested Worker names the task whose finished work EmptyRunnable stands for.
 */
public class TaskHost {
    public TaskHost() {}

    public static class Worker {
        public Worker() {}
    }
}
