// Stand-in for ExoPlayer's MediaPeriod: a piece of media whose tracks are selected and buffered.
package androidx.media2.exoplayer.external.source;

import androidx.media2.exoplayer.external.trackselection.TrackSelection;

public interface MediaPeriod {
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long getBufferedPositionUs();
}
