// Stand-in for ExoPlayer's ClippingMediaPeriod: a period cut to [startUs, endUs], read through the
// wrapped one; a buffered position past the end counts as fully buffered (Long.MIN_VALUE).
package androidx.media2.exoplayer.external.source;

import androidx.media2.exoplayer.external.trackselection.TrackSelection;

public final class ClippingMediaPeriod implements MediaPeriod {
    public final MediaPeriod mediaPeriod;
    public final boolean enableInitialDiscontinuity;
    public final long startUs;
    public final long endUs;

    public ClippingMediaPeriod(MediaPeriod mediaPeriod, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = mediaPeriod;
        this.enableInitialDiscontinuity = enableInitialDiscontinuity;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        long position = mediaPeriod.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
        return Math.max(startUs, Math.min(position, endUs));
    }

    @Override
    public long getBufferedPositionUs() {
        long buffered = mediaPeriod.getBufferedPositionUs();
        return buffered == Long.MIN_VALUE || buffered >= endUs ? Long.MIN_VALUE : buffered;
    }
}
