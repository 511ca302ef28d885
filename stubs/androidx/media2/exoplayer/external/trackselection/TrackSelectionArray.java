// Stand-in for ExoPlayer's TrackSelectionArray (media2 copy): one selection (or null) per renderer;
// get() returns one, getAll() a copy of them all.
package androidx.media2.exoplayer.external.trackselection;

public final class TrackSelectionArray {
    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... selections) {
        this.trackSelections = selections;
    }

    public TrackSelection get(int index) {
        return trackSelections[index];
    }

    public TrackSelection[] getAll() {
        return trackSelections.clone();
    }
}
