// Stand-in for ExoPlayer's ExoPlaybackException: playback failed.
package androidx.media2.exoplayer.external;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
