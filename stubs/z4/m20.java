// Stand-in for an obfuscated Google Mobile Ads internal (z4.m20). As a stage of an ad load it wraps
// the stage's future: b() and c() chain a step, a() adds a time limit, e() gives the future; k
// holds the stage's executors (ma0).
package z4;

import com.google.android.gms.internal.ads.p7_2;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class m20 {
    public Object k;
    public be0 future;

    public m20(be0 future, ma0 executors) {
        this.future = future;
        this.k = executors;
    }

    public m20 c(p7_2.a_2 step, Executor executor) {
        return new m20(p7_2.k(future, step, executor), (ma0) k);
    }

    public m20 b(p7_2.a_2 step) {
        return c(step, ((ma0) k).a);
    }

    public m20 a(int timeout, TimeUnit unit) {
        be0 limited = new be0();
        future.orTimeout(timeout, unit).whenComplete((value, error) -> {
            if (error != null) {
                limited.completeExceptionally((Throwable) error);
            } else {
                limited.complete(value);
            }
        });
        return new m20(limited, (ma0) k);
    }

    public be0 e() {
        return future;
    }
}
