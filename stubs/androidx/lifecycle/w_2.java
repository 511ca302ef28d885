// Stand-in for androidx.lifecycle.ViewModelStoreOwner under its obfuscated name w:
// j() gives the owner's store.
package androidx.lifecycle;

public interface w_2 {
    v_2 j();
}
