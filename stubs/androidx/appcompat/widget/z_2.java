// Stand-in for a compiler-outlined helper that the shrinker left under
// androidx.appcompat.widget (class z): a text followed by a number.
package androidx.appcompat.widget;

public final class z_2 {
    private z_2() {
    }

    public static String a(String text, int number) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(number);
        return builder.toString();
    }
}
