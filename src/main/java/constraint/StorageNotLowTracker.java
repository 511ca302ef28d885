package constraint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Tracks whether the device's storage is not low.
 */
public class StorageNotLowTracker extends BroadcastReceiverConstraintTracker<Boolean> {

    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Boolean readState() {
        Intent intent = appContext.registerReceiver(null, getIntentFilter());
        // No sticky broadcast means storage never ran low.
        if (intent == null || intent.getAction() == null) {
            return true;
        }
        return !Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction());
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
            setState(true);
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            setState(false);
        }
    }
}
