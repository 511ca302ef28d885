// Stand-in for Google Mobile Ads' version info parcel (zzazn): which SDK build asks.
package com.google.android.gms.internal.ads;

public class zzazn {
    public final String versionName;

    public zzazn(String versionName) {
        this.versionName = versionName;
    }
}
