// Stand-in for androidx.lifecycle.LifecycleOwner under its obfuscated name g.
package androidx.lifecycle;

public interface g_2 {
}
