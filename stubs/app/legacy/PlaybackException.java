// Stand-in for ExoPlayer's ExoPlaybackException: playback failed.
package app.legacy;

public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
