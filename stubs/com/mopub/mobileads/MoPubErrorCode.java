// Stand-in for MoPub's MoPubErrorCode: why an ad load gave no ad.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    EXPIRED,
    NETWORK_NO_FILL
}
