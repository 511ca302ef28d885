// Stand-in for the ads SDK's process-wide objects, under a readable name.
package runtime;

import com.google.android.gms.ads.internal.util.h_2;

public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();

    public final h_2 utilities = new h_2();
}
