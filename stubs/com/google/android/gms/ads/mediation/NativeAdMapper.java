// Stand-in for Google Mobile Ads' NativeAdMapper: a native ad's assets as the adapter maps them.
package com.google.android.gms.ads.mediation;

public class NativeAdMapper {
    public String headline;
    public String body;
    public String callToAction;
}
