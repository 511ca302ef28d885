// Stand-in for Google Mobile Ads' ad size parcel (zzvs): the first of the sizes an ad view accepts,
// as width (i) and height (f) in dp, or fluid (m).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class zzvs {
    public final AdSize[] sizes;
    public final int i;
    public final int f;
    public final boolean m;

    public zzvs(Context context, AdSize[] sizes) {
        this.sizes = sizes;
        AdSize first = sizes.length > 0 ? sizes[0] : null;
        this.m = first != null && first.isFluid();
        this.i = first == null || m ? 0 : first.width;
        this.f = first == null || m ? 0 : first.height;
    }
}
