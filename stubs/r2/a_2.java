// Stand-in for the work library's ConstraintListener under its obfuscated name (r2.a):
// told each new state of a tracked constraint.
package r2;

public interface a_2<T> {
    void a(T newValue);
}
