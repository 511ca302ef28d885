// Stand-in for ExoPlayer's Assertions (media2 copy): state checks that throw when they fail.
package androidx.media2.exoplayer.external.util;

public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
