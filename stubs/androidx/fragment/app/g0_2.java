// Stand-in for a shrunk class left under androidx.fragment.app (class g0) that its one caller
// (app.listeners.WidthEditListener) builds with a context to read the widest label width, q().
// No printer or label data in this build holds such a width, so q() reports that it has none;
// the caller swallows the exception and keeps the typed width, as its comment says.
package androidx.fragment.app;

import android.content.Context;

public class g0_2 {
    public final Object owner;
    public final Context context;

    public g0_2(Object owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public double q() {
        throw new IllegalStateException("No maximum label width is known");
    }
}
