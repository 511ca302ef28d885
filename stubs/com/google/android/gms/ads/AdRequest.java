// Stand-in for Google Mobile Ads' AdRequest: an ad request with nothing in it; no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code that tells an ad request was answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
