// Stand-in for ExoPlayer's util.Assertions: state checks that throw when they fail.
package util;

public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
