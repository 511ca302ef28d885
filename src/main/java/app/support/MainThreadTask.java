/*
 * Base for work wrapped in a TaskRunner. submit hands that runnable to the background executor and
 * returns its future.
 */
package app.support;

import com.google.android.gms.internal.ads.d7_2;

import ads.BackgroundExecutors;
import ads.ResultFuture;
import tasks.TaskRunner;

public abstract class MainThreadTask {
  public final Runnable runnable = new TaskRunner(this);

  public abstract void execute();

  public final ResultFuture<?> submit() {
    return ((d7_2) BackgroundExecutors.background).a(runnable);
  }
}
