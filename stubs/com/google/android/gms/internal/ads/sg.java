// Stand-in for an obfuscated Google Mobile Ads internal (sg): an enum-like value of a message.
package com.google.android.gms.internal.ads;

public final class sg {
    public final int number;

    public sg(int number) {
        this.number = number;
    }
}
