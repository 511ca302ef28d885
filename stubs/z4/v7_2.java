// Stand-in for an obfuscated Google Mobile Ads internal (z4.v7_2): the step that puts the response
// carried by a request parcel into the normalizer's input.
package z4;

import com.google.android.gms.internal.ads.p7_2;
import com.google.android.gms.internal.ads.zzve;

public class v7_2 implements p7_2.a_2 {
    public final q.d_2 normalizer;
    public final zzve request;

    public v7_2(q.d_2 normalizer, zzve request) {
        this.normalizer = normalizer;
        this.request = request;
    }

    @Override
    public be0 a(Object input) {
        return p7_2.h(request);
    }
}
