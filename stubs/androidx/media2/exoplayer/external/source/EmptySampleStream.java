// Stand-in for ExoPlayer's EmptySampleStream: a stream that is always ready and holds nothing.
package androidx.media2.exoplayer.external.source;

public final class EmptySampleStream implements SampleStream {
    public final int trackType;

    public EmptySampleStream(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
