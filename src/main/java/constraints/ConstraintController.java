package constraints;

import constraint.ConstraintTracker;

import androidx.work.impl.model.WorkSpec;

/**
 * A controller for one kind of constraint, fed by its tracker. isSatisfied answers true while
 * the tracked value keeps the work waiting.
 */
public abstract class ConstraintController {

    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isSatisfied(Object value);
}
