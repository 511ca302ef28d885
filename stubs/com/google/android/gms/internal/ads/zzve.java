// Stand-in for Google Mobile Ads' ad request parcel (zzve).
package com.google.android.gms.internal.ads;

public class zzve {
    public final String adUnitId;

    public zzve(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
