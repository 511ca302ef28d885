/*
 * Checks work whose required network type is NOT_ROAMING against the NetworkState from
 * GraphStore's shared network tracker, checking roaming only from API 24.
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
 * A {@link ConstraintController} that knows whether the device has access to a network that is
 * <b>not</b> roaming data.
 */

public class NetworkNotRoamingController extends ConstraintController {
    /**
     * Log tag for the debug message written on devices below API 24.
     */
    public static final String TAG = Logger.tagFor("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context,
                                       TaskExecutor taskExecutor) {
        super(GraphStore.getInstance(
                context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isSatisfied(Object object) {
        NetworkState networkState = (NetworkState) object;
        // From API 24, true when the network is disconnected or roaming, that is when isNotRoaming
        // is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !networkState.isConnected || !networkState.isNotRoaming;
        }
        // Below API 24 the roaming flag is ignored: a debug line is logged on each call and only
        // the connected state decides.
        Logger.getInstance().debug(
                TAG,
                "Not-roaming network constraint is not supported before API 24, "
                        + "only checking for connected state.");
        return !networkState.isConnected;
    }
}
