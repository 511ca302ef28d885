/*
 * Wraps a PrintTask in a Runnable; each call to run calls the task's execute.
 */
package app.listeners;

import app.print.PrintTask;

public class ExecuteRunnable implements java.lang.Runnable {

    public final PrintTask task;

    public ExecuteRunnable(PrintLabelsActivity activity, PrintTask printTask) {
        task = printTask;
    }

    @Override
    public void run() {
        task.execute();
    }
}
