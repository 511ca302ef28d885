// Stand-in for ExoPlayer's TrackGroupArray (media2 copy): the track groups of a period; EMPTY is the
// empty one.
package androidx.media2.exoplayer.external.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(0);

    public final int length;

    public TrackGroupArray(int length) {
        this.length = length;
    }
}
