// Stand-in for an obfuscated Google Mobile Ads receiver registry (f_2): the receivers registered
// through it (b), each with its intent filter.
package com.google.android.gms.ads.internal.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

public class f_2 {
    public final WeakHashMap<BroadcastReceiver, IntentFilter> b = new WeakHashMap<>();
}
