// Stand-in for an obfuscated Google Mobile Ads internal (s_2): an ad engine instance (a), of which
// there is none here.
package com.google.android.gms.internal.ads;

public class s_2 {
    public final Object a;

    public s_2(Object a) {
        this.a = a;
    }
}
