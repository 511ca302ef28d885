// Stand-in for an obfuscated Google Mobile Ads internal (o5_2): the stages of an ad load.
package com.google.android.gms.internal.ads;

public enum o5_2 {
    SERVER_TRANSACTION,
    RENDERER
}
