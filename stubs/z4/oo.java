// Stand-in for an obfuscated Google Mobile Ads internal (z4.oo): where an ad request comes from
// (b gives its future).
package z4;

import com.google.android.gms.internal.ads.zzatq;

public interface oo {
    be0<zzatq> b();
}
