/*
 * Abstract asynchronous task: callers check completion and success, read its result or exception,
 * chain continuations on an executor or attach a completion listener.
 */
package app.work;

import java.util.concurrent.Executor;

import app.listeners.CompletionListener;
import app.tasks.TaskContinuation;

public abstract class Task {

	/**
	 * constructor
	 */
	public Task (int i) {}

	public abstract boolean isSuccessful();

	public abstract Exception getException();

	public abstract <TContinuationResult> Task continueWith(Executor executor, TaskContinuation continuation);

	public abstract Object getResult();

	public abstract void addOnCompleteListener(CompletionListener listener);

	public abstract boolean isComplete();

	public static Task instance = null;

}
