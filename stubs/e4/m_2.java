// Stand-in for an obfuscated Google Mobile Ads internal (e4.m_2): the process's ad services (B): the
// request ping (i) and the ad engine factory (p). There is no ad engine here.
package e4;

import android.content.Context;

import com.google.android.gms.internal.ads.nf;
import com.google.android.gms.internal.ads.s_2;
import com.google.android.gms.internal.ads.zzazn;

public final class m_2 {

    public static final class EngineFactory {
        public s_2 b(Context context, zzazn versionInfo) {
            return new s_2(null);
        }
    }

    public static final m_2 B = new m_2();

    public final nf i = new nf();
    public final EngineFactory p = new EngineFactory();
}
