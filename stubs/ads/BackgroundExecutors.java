// Stand-in for an ads SDK internal, under a readable name: the SDK's shared executors.
package ads;

import com.google.android.gms.internal.ads.d7_2;

import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final Object background = new d7_2(Executors.newCachedThreadPool());
}
