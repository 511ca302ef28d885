// Stand-in for an ads SDK internal, under a readable name: the future of a task handed to an
// executor.
package ads;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ResultFuture<T> extends FutureTask<T> {
    public ResultFuture(Callable<T> callable) {
        super(callable);
    }

    public ResultFuture(Runnable runnable, T result) {
        super(runnable, result);
    }
}
