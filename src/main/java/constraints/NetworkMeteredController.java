/*
 * Checks work whose required network type is METERED against the NetworkState from GraphStore's
 * shared network tracker, falling back to a connection-only check on older devices.
 */
package constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import app.work.Logger;

import constraint.GraphStore;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for work that requires a metered network
 * ({@link NetworkType#METERED}).
 */

public class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tagFor("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context,
                                    TaskExecutor taskExecutor) {
        super(GraphStore.getInstance(
                context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isSatisfied(Object object) {
        NetworkState networkState = (NetworkState) object;
        // From API 26, true when the network is disconnected or unmetered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !networkState.isConnected || !networkState.isMetered;
        }
        // Below API 26 the metered flag is never read; this debug line is logged on every call,
        // and only a missing connection makes the result true.
        Logger.getInstance().debug(
                TAG,
                "Metered network constraint is not supported before API 26, only checking for connected state.");
        return !networkState.isConnected;
    }
}
