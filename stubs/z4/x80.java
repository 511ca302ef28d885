// Stand-in for an obfuscated Google Mobile Ads internal (z4.x80): an ad request's configuration; d.w
// is the response that came with the request, if any.
package z4;

import com.google.android.gms.internal.ads.zzve;

public class x80 {

    public static final class a_2 {
        public zzve w;
    }

    public final a_2 d = new a_2();
}
