package constraint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A ConstraintTracker whose state follows the broadcasts matched by its intent filter while it
 * tracks.
 */
public abstract class BroadcastReceiverConstraintTracker<T> extends ConstraintTracker<T> {

    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceive(context, intent);
            }
        }
    };

    public BroadcastReceiverConstraintTracker(Context context, x2.a_2 taskExecutor) {
        super(context, taskExecutor);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceive(Context context, Intent intent);

    @Override
    public void startTracking() {
        appContext.registerReceiver(broadcastReceiver, getIntentFilter());
    }

    @Override
    public void stopTracking() {
        appContext.unregisterReceiver(broadcastReceiver);
    }
}
