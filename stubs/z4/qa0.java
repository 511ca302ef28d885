// Stand-in for an obfuscated Google Mobile Ads internal (z4.qa0): makes the stages of an ad load,
// on one executor; a() starts a stage from a future, c() one whose future comes later (B).
package z4;

import com.google.android.gms.internal.ads.g_2;
import com.google.android.gms.internal.ads.o5_2;

public class qa0 {
    public final ma0 executors;

    public qa0(ma0 executors) {
        this.executors = executors;
    }

    public m20 a(o5_2 stage, be0 future) {
        return new m20(future, executors);
    }

    public g_2 c(o5_2 stage) {
        return new g_2(executors);
    }
}
