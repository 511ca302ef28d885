// Stand-in for Google Mobile Ads' obfuscated engine function (t_2): a named script function of the
// ad engine (e), with the codecs of its input (c) and output (d).
package com.google.android.gms.internal.ads;

import z4.o7_2;

public class t_2<I, O> {
    public final Object a;
    public final Object c;
    public final Object d;
    public final Object e;

    public t_2(Object engine, String name, o7_2 inputCodec, o7_2 outputCodec) {
        this.a = engine;
        this.e = name;
        this.c = inputCodec;
        this.d = outputCodec;
    }
}
