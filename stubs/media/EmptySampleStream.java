// Stand-in for ExoPlayer's EmptySampleStream: a stream that is always ready and holds nothing.
package media;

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
