// Stand-in for a compiler-outlined helper that the shrinker left under
// androidx.fragment.app (class a): appends three values to a builder and returns its text.
package androidx.fragment.app;

public final class a_2 {
    private a_2() {
    }

    public static String a(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
