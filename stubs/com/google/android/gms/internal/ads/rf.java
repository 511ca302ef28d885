// Stand-in for an obfuscated Google Mobile Ads internal (rf): fills in a message builder (gg.a_2).
package com.google.android.gms.internal.ads;

public interface rf {
    void b(gg.a_2 builder);
}
