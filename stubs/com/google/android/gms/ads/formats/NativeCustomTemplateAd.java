// Stand-in for Google Mobile Ads' NativeCustomTemplateAd: a native ad of a custom template.
package com.google.android.gms.ads.formats;

public class NativeCustomTemplateAd {
    public String templateId;
}
