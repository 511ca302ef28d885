/*
 * Wraps a media period created from a media source together with the renderers, track selector and
 * per-renderer stream arrays used to play it. The constructor creates the period and clips it when
 * an end position is set. selectTracks swaps in a new track selection result and has the period
 * pick streams. release frees the period using the same clipping test. Holders link through next,
 * and selections are enabled or disabled only on the holder with no successor.
 */
package app.legacy;

import android.util.Log;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.MediaPeriodInfo;
import androidx.media2.exoplayer.external.Renderer;
import androidx.media2.exoplayer.external.Timeline;
import androidx.media2.exoplayer.external.source.ClippingMediaPeriod;
import androidx.media2.exoplayer.external.source.EmptySampleStream;
import androidx.media2.exoplayer.external.source.MediaPeriod;
import androidx.media2.exoplayer.external.source.MediaSource;
import androidx.media2.exoplayer.external.source.SampleStream;
import androidx.media2.exoplayer.external.source.TrackGroupArray;
import androidx.media2.exoplayer.external.trackselection.TrackSelection;
import androidx.media2.exoplayer.external.trackselection.TrackSelectionArray;
import androidx.media2.exoplayer.external.trackselection.TrackSelector;
import androidx.media2.exoplayer.external.trackselection.TrackSelectorResult;
import androidx.media2.exoplayer.external.upstream.Allocator;
import androidx.media2.exoplayer.external.util.Assertions;

/**
 * Holds a media period together with the information required to play it.
 */
public final class MediaPeriodHolder {

    /**
     * Either the period the source returned or a ClippingMediaPeriod around it; release tells
     * these apart by the end position.
     */
    public final MediaPeriod mediaPeriod;
    public final Object uid;
    /**
     * One slot per renderer; the period fills these in place during selectTracks, and a slot stays
     * null for a renderer with no stream.
     */
    public final SampleStream[] sampleStreams;
    /**
     * Per renderer, whether the period may keep its current stream; recomputed at the start of
     * each selectTracks call.
     */
    public final boolean[] mayRetainStreamFlags;
    public final Renderer[] renderers;
    public final TrackSelector trackSelector;
    public final MediaSource mediaSource;

    /**
     * release reads the current end position to decide whether mediaPeriod must be unwrapped.
     */
    public MediaPeriodInfo info;
    public long rendererPositionOffsetUs;
    /**
     * Never set in this class; while false, getBufferedPositionUs returns the start position and
     * isFullyBuffered returns false.
     */
    public boolean prepared;
    /**
     * Set by selectTracks only when a renderer whose track type is not 6 holds a stream.
     */
    public boolean hasEnabledTracks;
    public TrackGroupArray trackGroups;
    /**
     * Starts as the empty result passed in, which the first selectTracks compares against when
     * deciding which streams may be kept.
     */
    public TrackSelectorResult trackSelectorResult;

    /**
     * Null marks this holder as last, the only case where selections are enabled or disabled.
     */
    public MediaPeriodHolder next;

    public MediaPeriodHolder(
            Renderer[] rendererCapabilities,
            long rendererPositionOffsetUs,
            TrackSelector trackSelector,
            Allocator allocator,
            MediaSource mediaSource,
            MediaPeriodInfo info,
            TrackSelectorResult emptyTrackSelectorResult) {
        this.renderers = rendererCapabilities;
        this.rendererPositionOffsetUs = rendererPositionOffsetUs;
        this.trackSelector = trackSelector;
        this.mediaSource = mediaSource;
        uid = info.id.uid;
        this.info = info;
        trackGroups = TrackGroupArray.EMPTY;
        trackSelectorResult = emptyTrackSelectorResult;
        // Both arrays take the renderer count, so every result passed to selectTracks must have no
        // more entries than that.
        sampleStreams = new SampleStream[rendererCapabilities.length];
        mayRetainStreamFlags = new boolean[rendererCapabilities.length];
        MediaPeriod mediaPeriod =
                mediaSource.createPeriod(info.id, allocator, info.startPositionUs);
        // Clip the period when an end position is given.
        if (info.endPositionUs != -9223372036854775807L
                && info.endPositionUs != Long.MIN_VALUE) {
            // The clipped period runs from 0 to the end position; release unwraps it again.
            mediaPeriod =
                    new ClippingMediaPeriod(mediaPeriod, true, 0,
                            info.endPositionUs);
        }
        this.mediaPeriod = mediaPeriod;
    }

    public long selectTracks(
            TrackSelectorResult trackSelectorResult,
            long positionUs,
            boolean forceRecreateStreams,
            boolean[] streamResetFlags) {
        // A stream may be kept when its selection is unchanged and recreation is not forced.
        for (int i = 0; i < trackSelectorResult.length; i++) {
            // For example, with forceRecreateStreams false and renderer 1 keeping an equivalent
            // selection, flag 1 is true and the period may keep that stream.
            this.mayRetainStreamFlags[i] =
                    !forceRecreateStreams && trackSelectorResult.isEquivalent(this.trackSelectorResult, i);
        }

        SampleStream[] sampleStreams = this.sampleStreams;
        for (int i = 0; i < renderers.length; i++) {
            // Clear the streams of renderers with track type 6.
            if (renderers[i].trackType == 6) {
                // Cleared first so no stream from an earlier call reaches the period in these
                // slots; they are refilled after the period selects.
                sampleStreams[i] = null;
            }
        }

        // Order matters: disabling uses the old result still in the field, and enabling must see
        // the new one.
        disableTrackSelection();
        this.trackSelectorResult = trackSelectorResult;
        enableTrackSelection();
        // Disable old streams and enable new streams.
        TrackSelectionArray trackSelections = trackSelectorResult.selections;
        // The period replaces, keeps or clears each slot in place and returns the position it will
        // start from, which becomes this method's result.
        positionUs =
                mediaPeriod.selectTracks(
                        trackSelections.getAll(), this.mayRetainStreamFlags, sampleStreams, streamResetFlags, positionUs);

        for (int i = 0; i < renderers.length; i++) {
            // Enabled renderers with track type 6 get an empty stream.
            if (renderers[i].trackType == 6 && this.trackSelectorResult.isRendererEnabled(i)) {
                sampleStreams[i] = new EmptySampleStream(0);
            }
        }

        // A stream needs an enabled renderer and an empty slot needs no selection, or checkState
        // throws IllegalStateException; only track types other than 6 count as enabled tracks.
        hasEnabledTracks = false;
        for (int i = 0; i < sampleStreams.length; i++) {
            if (sampleStreams[i] != null) {
                Assertions.checkState(trackSelectorResult.isRendererEnabled(i));
                if (renderers[i].trackType != 6) {
                    hasEnabledTracks = true;
                }
            } else {
                Assertions.checkState(trackSelections.get(i) == null);
            }
        }
        return positionUs;
    }

    public final void enableTrackSelection() {
        if (!isLast()) {
            return;
        }
        for (int i = 0; i < trackSelectorResult.length; i++) {
            boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
            TrackSelection trackSelection = trackSelectorResult.selections.get(i);
            if (rendererEnabled && trackSelection != null) {
                trackSelection.enable();
            }
        }
    }

    /**
     * Walks the same entries as enableTrackSelection, so selections enabled there are disabled
     * here while the same result is current.
     */
    public final void disableTrackSelection() {
        if (!isLast()) {
            return;
        }
        for (int i = 0; i < trackSelectorResult.length; i++) {
            boolean rendererEnabled = trackSelectorResult.isRendererEnabled(i);
            TrackSelection trackSelection = trackSelectorResult.selections.get(i);
            if (rendererEnabled && trackSelection != null) {
                trackSelection.disable();
            }
        }
    }

    public void release() {
        disableTrackSelection();
        long endPositionUs = info.endPositionUs;
        try {
            if (endPositionUs != -9223372036854775807L
                    && endPositionUs != Long.MIN_VALUE) {
                // The test matches the constructor's clipping condition, so the cast holds and the
                // source gets back the period it created; a ClassCastException would be logged
                // like any RuntimeException.
                mediaSource.releasePeriod(((ClippingMediaPeriod) mediaPeriod).mediaPeriod);
            } else {
                mediaSource.releasePeriod(mediaPeriod);
            }
        } catch (RuntimeException e) {
            Log.e("MediaPeriodHolder", "Period release failed.", e);
        }
    }

    /**
     * Selects over the current track groups and tells each chosen selection the speed; nothing is
     * stored, so the result applies only once passed to selectTracks.
     */
    public TrackSelectorResult selectTracksAtSpeed(float speed, Timeline timeline) throws ExoPlaybackException {
        TrackSelectorResult trackSelectorResult =
                trackSelector.selectTracks(renderers, trackGroups, info.id, timeline);
        for (TrackSelection trackSelection : trackSelectorResult.selections.getAll()) {
            if (trackSelection != null) {
                trackSelection.onPlaybackSpeed(speed);
            }
        }
        return trackSelectorResult;
    }

    /**
     * Example: when prepared, with enabled tracks and the period reporting Long.MIN_VALUE, this
     * gives info.durationUs; with no enabled tracks the period is not asked and the duration is
     * returned too.
     */
    public long getBufferedPositionUs() {
        if (!prepared) {
            return info.startPositionUs;
        }
        long bufferedPositionUs = hasEnabledTracks ? mediaPeriod.getBufferedPositionUs() : Long.MIN_VALUE;
        return bufferedPositionUs == Long.MIN_VALUE
                ? info.durationUs
                : bufferedPositionUs;
    }

    /**
     * True exactly when getBufferedPositionUs would fall back to the duration.
     */
    public boolean isFullyBuffered() {
        return prepared && (!hasEnabledTracks
                || mediaPeriod.getBufferedPositionUs() == Long.MIN_VALUE);
    }

    public final boolean isLast() {
        return next == null;
    }
}
