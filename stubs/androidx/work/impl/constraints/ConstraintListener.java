// Stand-in for the work library's androidx.work.impl.constraints.ConstraintListener: told each new
// state of a tracked constraint.
package androidx.work.impl.constraints;

public interface ConstraintListener<T> {
    void onConstraintChanged(T newValue);
}
