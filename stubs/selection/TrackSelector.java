// Stand-in for ExoPlayer's TrackSelector: picks the tracks each renderer plays.
package selection;

import androidx.media2.exoplayer.external.source.TrackGroupArray;

import app.legacy.PlaybackException;
import app.legacy.Renderer;
import app.legacy.Timeline;
import media.MediaSource;

public interface TrackSelector {
    TrackSelectorResult selectTracks(Renderer[] renderers, TrackGroupArray trackGroups, MediaSource.MediaPeriodId periodId, Timeline timeline) throws PlaybackException;
}
