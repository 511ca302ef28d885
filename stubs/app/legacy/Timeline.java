// Stand-in for ExoPlayer's Timeline: the periods of the media being played.
package app.legacy;

public class Timeline {
    public final int periodCount;

    public Timeline(int periodCount) {
        this.periodCount = periodCount;
    }
}
