// Stand-in for an obfuscated Google Mobile Ads internal (z4.u10): the step that renders an ad from
// a response. There is no renderer: every render fails.
package z4;

import com.google.android.gms.internal.ads.p7_2;

public class u10 implements p7_2.a_2 {
    @Override
    public be0 a(Object response) {
        be0 failed = new be0();
        failed.completeExceptionally(new v10("No ad renderer"));
        return failed;
    }
}
