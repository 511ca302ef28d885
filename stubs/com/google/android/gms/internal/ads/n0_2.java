// Stand-in for Google Mobile Ads' obfuscated ad web view (n0_2), of which there is none to show.
package com.google.android.gms.internal.ads;

public interface n0_2 {
    void destroy();
}
