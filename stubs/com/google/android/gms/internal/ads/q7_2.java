// Stand-in for Google Mobile Ads' obfuscated future callback (q7_2): j on success, z on failure.
package com.google.android.gms.internal.ads;

public interface q7_2 {
    void j(Object result);

    void z(Throwable error);
}
