// Stand-in for a compiler-outlined helper that the shrinker left in package i (class f):
// joins two texts.
package i;

public final class f_2 {
    private f_2() {
    }

    public static String a(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
