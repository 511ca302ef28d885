// Stand-in for an ads SDK internal, under a readable name: a watcher told of each broadcast it
// registered for, with the main-thread handler it posts on.
package ads;

import android.os.Handler;
import android.os.Looper;

public class BroadcastWatcher {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public int broadcastsReceived;

    public void onBroadcastReceived() {
        broadcastsReceived++;
    }
}
