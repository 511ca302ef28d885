// Stand-in for an obfuscated Google Mobile Ads internal (nf): a scheduled ping. b is its lock, a
// (the field) the ping task, and a() counts the pings asked for.
package com.google.android.gms.internal.ads;

public class nf {
    public final Object b = new Object();
    public int requested;
    public final Runnable a = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void a() {
        requested++;
    }
}
