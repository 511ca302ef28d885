// Stand-in for ExoPlayer's MediaSource: makes and releases the periods of a piece of media.
package androidx.media2.exoplayer.external.source;

import androidx.media2.exoplayer.external.upstream.Allocator;

public interface MediaSource {
    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void releasePeriod(MediaPeriod mediaPeriod);

    /** Stand-in for ExoPlayer's MediaSource.MediaPeriodId: which period of the timeline. */
    class MediaPeriodId {
        public final Object uid;

        public MediaPeriodId(Object uid) {
            this.uid = uid;
        }
    }
}
