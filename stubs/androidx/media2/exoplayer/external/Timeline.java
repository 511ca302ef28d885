// Stand-in for ExoPlayer's Timeline: the periods of the media being played.
package androidx.media2.exoplayer.external;

public class Timeline {
    public final int periodCount;

    public Timeline(int periodCount) {
        this.periodCount = periodCount;
    }
}
