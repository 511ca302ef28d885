// Stand-in for androidx.lifecycle.ViewModelStoreOwner: getViewModelStore() gives the owner's
// store.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
