// Stand-in for an obfuscated Google Mobile Ads internal (g_2): a stage of an ad load that gets its
// future later (B).
package com.google.android.gms.internal.ads;

import z4.be0;
import z4.m20;
import z4.ma0;

public class g_2 {
    public final ma0 executors;

    public g_2(ma0 executors) {
        this.executors = executors;
    }

    public m20 B(be0 future) {
        return new m20(future, executors);
    }
}
