// Stand-in for an obfuscated Google Mobile Ads internal (z4.jy): a step of an ad load that hands
// its input to a server response loader (qy) or to an ad engine function (t_2). With no ad server
// or engine, the step fails.
package z4;

import com.google.android.gms.internal.ads.p7_2;
import com.google.android.gms.internal.ads.t_2;

public class jy implements p7_2.a_2 {
    public final Object target;

    public jy(qy loader) {
        this.target = loader;
    }

    public jy(t_2 function) {
        this.target = function;
    }

    @Override
    public be0 a(Object input) {
        if (target instanceof qy) {
            return ((qy) target).a(input);
        }
        be0 failed = new be0();
        failed.completeExceptionally(new a90("No ad engine"));
        return failed;
    }
}
