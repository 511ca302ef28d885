// Stand-in for Google Mobile Ads' obfuscated future helpers (p7_2): h() is a future that already
// has its value, k() runs a step on a future's value, on the executor, giving the step's future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import z4.be0;

public final class p7_2 {

    /** A step of an ad load: from a value to the future of the next one. */
    public interface a_2 {
        be0 a(Object input) throws Exception;
    }

    public static be0 h(Object value) {
        be0 future = new be0();
        future.complete(value);
        return future;
    }

    public static be0 k(be0 input, final a_2 step, Executor executor) {
        final be0 output = new be0();
        input.whenCompleteAsync((value, error) -> {
            if (error != null) {
                output.completeExceptionally((Throwable) error);
                return;
            }
            try {
                step.a(value).whenComplete((next, nextError) -> {
                    if (nextError != null) {
                        output.completeExceptionally((Throwable) nextError);
                    } else {
                        output.complete(next);
                    }
                });
            } catch (Exception e) {
                output.completeExceptionally(e);
            }
        }, executor);
        return output;
    }
}
