/*
 * Checks work whose required network type is UNMETERED against the NetworkState from GraphStore's
 * shared network tracker.
 */
package constraints;

import android.content.Context;

import androidx.work.NetworkType;

import constraint.GraphStore;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} that knows whether the device has access to a network that is
 * not metered.
 */

public class NetworkUnmeteredController extends ConstraintController {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(GraphStore.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED;
    }

    @Override
    public boolean isSatisfied(Object object) {
        NetworkState networkState = (NetworkState) object;
        // No API-level branch here, unlike the metered and not-roaming checks: true when the
        // network is disconnected or metered, so only a connected unmetered network yields false.
        return !networkState.isConnected || networkState.isMetered;
    }
}
