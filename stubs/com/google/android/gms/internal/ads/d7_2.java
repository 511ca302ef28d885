// Stand-in for an obfuscated Google Mobile Ads executor wrapper (d7_2): a(runnable) runs the task
// on the wrapped executor and returns its future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import ads.ResultFuture;

public class d7_2 {
    public final Executor executor;

    public d7_2(Executor executor) {
        this.executor = executor;
    }

    public ResultFuture<?> a(Runnable runnable) {
        ResultFuture<Object> future = new ResultFuture<>(runnable, null);
        executor.execute(future);
        return future;
    }
}
