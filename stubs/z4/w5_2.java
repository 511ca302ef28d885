// Stand-in for an obfuscated Google Mobile Ads internal (z4.w5_2): the step that takes the normalized
// response on as the ad server's response.
package z4;

import com.google.android.gms.internal.ads.p7_2;

public class w5_2 implements p7_2.a_2 {
    public final q.d_2 normalizer;

    public w5_2(q.d_2 normalizer) {
        this.normalizer = normalizer;
    }

    @Override
    public be0 a(Object input) {
        return p7_2.h(new v80(String.valueOf(input)));
    }
}
