// Stand-in for Google Mobile Ads' ad request info parcel (zzatq).
package com.google.android.gms.internal.ads;

public class zzatq {
    public final String requestId;

    public zzatq(String requestId) {
        this.requestId = requestId;
    }
}
