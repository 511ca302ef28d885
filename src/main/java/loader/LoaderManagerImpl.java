package loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The LoaderManager of one owner. Its loaders live in the owner's store, under one key, so they
 * outlast a new manager built for the same owner.
 */
public class LoaderManagerImpl extends LoaderManager {

    public static final String LOADERS_KEY = "loader.LoaderManagerImpl.loaders";

    public final LifecycleOwner lifecycleOwner;
    public final List<Object> loaders;

    @SuppressWarnings("unchecked")
    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        Object stored = viewModelStore.get(LOADERS_KEY);
        if (!(stored instanceof List)) {
            stored = new ArrayList<Object>();
            viewModelStore.put(LOADERS_KEY, stored);
        }
        this.loaders = (List<Object>) stored;
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.print("Loaders of ");
        writer.print(lifecycleOwner);
        writer.println(":");
        for (int i = 0; i < loaders.size(); i++) {
            writer.print(prefix);
            writer.print("  #");
            writer.print(i);
            writer.print(": ");
            writer.println(loaders.get(i));
        }
    }
}
