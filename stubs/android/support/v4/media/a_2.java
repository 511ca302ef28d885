// Stand-in for a compiler-outlined helper that the shrinker left under
// android.support.v4.media (class a): starts a StringBuilder with the given text.
package android.support.v4.media;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder a(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
