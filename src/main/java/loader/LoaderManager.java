package loader;

import androidx.lifecycle.g_2;
import androidx.lifecycle.w_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    /**
     * The owner must satisfy both type bounds; every call builds a new manager rather than reusing
     * one.
     */
    public static <T extends g_2 & w_2> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.j());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
