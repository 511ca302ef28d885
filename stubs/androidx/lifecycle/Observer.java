// Stand-in for androidx.lifecycle.Observer (LiveData observer).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
