// Stand-in for androidx.lifecycle.LifecycleOwner, used here only as a type bound.
package androidx.lifecycle;

public interface LifecycleOwner {
}
