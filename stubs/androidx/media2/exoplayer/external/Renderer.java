// Stand-in for ExoPlayer's Renderer: plays one kind of track (trackType; 6 is a renderer that takes
// no stream from the period).
package androidx.media2.exoplayer.external;

public class Renderer {
    public final int trackType;

    public Renderer(int trackType) {
        this.trackType = trackType;
    }
}
