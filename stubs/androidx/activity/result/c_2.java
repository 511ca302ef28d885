// Stand-in for a compiler-outlined helper that the shrinker left under
// androidx.activity.result (class c): a StringBuilder holding three values in order.
package androidx.activity.result;

public final class c_2 {
    private c_2() {
    }

    public static StringBuilder a(Object first, String second, Object third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }
}
