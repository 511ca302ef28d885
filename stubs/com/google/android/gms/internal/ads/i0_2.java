// Stand-in for Google Mobile Ads' obfuscated settable future (i0_2): b sets its value, c its
// failure.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class i0_2 extends CompletableFuture<Object> {
    public boolean b(Object value) {
        return complete(value);
    }

    public boolean c(Throwable error) {
        return completeExceptionally(error);
    }
}
