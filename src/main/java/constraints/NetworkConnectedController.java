/*
 * Checks work whose required network type is CONNECTED against the NetworkState from GraphStore's
 * shared network tracker.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import constraint.GraphStore;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} to observe network connectivity.
 */

public class NetworkConnectedController extends ConstraintController {
    public NetworkConnectedController(Context context,
                                      TaskExecutor taskExecutor) {
        super(GraphStore.getInstance(
                context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isSatisfied(Object object) {
        // The tracked value must be a NetworkState, or the cast throws ClassCastException.
        NetworkState networkState = (NetworkState) object;
        // From API 26 this is true when the network is disconnected or not validated; below it
        // only a missing connection makes it true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
               ? !networkState.isConnected || !networkState.isValidated
               : !networkState.isConnected;
    }
}
