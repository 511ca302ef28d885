// Stand-in for ExoPlayer's MediaPeriodInfo, under the name the period holder uses: which period,
// where it starts and ends, and how long it lasts (C.TIME_UNSET is -9223372036854775807).
package app.legacy;

import media.MediaSource;

public final class TextStyler {
    public final MediaSource.MediaPeriodId id;
    public final long startPositionUs;
    public final long endPositionUs;
    public final long durationUs;

    public TextStyler(MediaSource.MediaPeriodId id, long startPositionUs, long endPositionUs, long durationUs) {
        this.id = id;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
    }
}
