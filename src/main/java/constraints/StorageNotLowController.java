/*
 * Applies GraphStore's shared storage-not-low tracker to work that requires storage not to be low.
 */
package constraints;

import android.content.Context;

import constraint.GraphStore;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A {@link ConstraintController} for storage not low.
 */

public class StorageNotLowController extends ConstraintController {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(GraphStore.getInstance(context, taskExecutor).storageNotLowTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow;
    }

    @Override
    public boolean isSatisfied(Object isStorageLow) {
        // The value must be a Boolean; the result is true exactly when it is false, and null fails
        // on unboxing.
        return !(Boolean) isStorageLow;
    }
}
