// Stand-in for ExoPlayer's TrackSelectorResult: per renderer, whether it is enabled and which
// track selection it plays (selections).
package androidx.media2.exoplayer.external.trackselection;

public final class TrackSelectorResult {
    public final int length;
    public final boolean[] rendererEnabled;
    public final TrackSelectionArray selections;

    public TrackSelectorResult(boolean[] rendererEnabled, TrackSelectionArray selections) {
        this.length = rendererEnabled.length;
        this.rendererEnabled = rendererEnabled;
        this.selections = selections;
    }

    public boolean isRendererEnabled(int index) {
        return rendererEnabled[index];
    }

    /** True when the other result enables the same renderer with the same selection. */
    public boolean isEquivalent(TrackSelectorResult other, int index) {
        if (other == null || index >= other.length) {
            return false;
        }
        TrackSelection mine = selections.get(index);
        TrackSelection theirs = other.selections.get(index);
        return rendererEnabled[index] == other.rendererEnabled[index] && mine == theirs;
    }
}
