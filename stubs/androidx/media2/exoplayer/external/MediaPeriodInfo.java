// Stand-in for ExoPlayer's MediaPeriodInfo (media2 copy): which period, where it starts and ends,
// and how long it lasts (C.TIME_UNSET is -9223372036854775807).
package androidx.media2.exoplayer.external;

import androidx.media2.exoplayer.external.source.MediaSource;

public final class MediaPeriodInfo {
    public final MediaSource.MediaPeriodId id;
    public final long startPositionUs;
    public final long endPositionUs;
    public final long durationUs;

    public MediaPeriodInfo(MediaSource.MediaPeriodId id, long startPositionUs, long endPositionUs, long durationUs) {
        this.id = id;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
    }
}
