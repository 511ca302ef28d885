package app.listeners;

import app.work.Task;

/**
 * Called once a task is complete, whether it succeeded or failed (see Task.addOnCompleteListener).
 */
public interface CompletionListener {
    void onComplete(Task task);
}
