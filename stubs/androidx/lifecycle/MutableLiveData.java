// Stand-in for androidx.lifecycle.MutableLiveData: setValue(value) sets the value,
// observe(owner, observer) observes it. Observers are called on the main thread with the current
// value and with every later one.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MutableLiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean hasValue;
    private T value;

    public MutableLiveData() {
    }

    public MutableLiveData(T value) {
        this.value = value;
        this.hasValue = true;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value; called off the main thread, it is handed to the main thread first. */
    public void setValue(final T newValue) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setValue(newValue);
                }
            });
            return;
        }
        value = newValue;
        hasValue = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(newValue);
        }
    }

    public void postValue(T newValue) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(newValue);
            }
        });
    }

    /** Observes this value for the given owner. */
    @SuppressWarnings("unchecked")
    public void observe(Object owner, Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (hasValue) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }
}
