// Stand-in for ExoPlayer's MediaPeriod: a piece of media whose tracks are selected and buffered.
package media;

import androidx.media2.exoplayer.external.trackselection.c_2;

public interface MediaPeriod {
    long selectTracks(c_2[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long getBufferedPositionUs();
}
