// Stand-in for ExoPlayer's TrackSelectorResult: per renderer, whether it is enabled and which
// track selection it plays (selectorResult, a media2 trackselection d_2).
package selection;

import androidx.media2.exoplayer.external.trackselection.c_2;
import androidx.media2.exoplayer.external.trackselection.d_2;

public final class TrackSelectorResult {
    public final int length;
    public final boolean[] rendererEnabled;
    public final Object selectorResult;

    public TrackSelectorResult(boolean[] rendererEnabled, d_2 selections) {
        this.length = rendererEnabled.length;
        this.rendererEnabled = rendererEnabled;
        this.selectorResult = selections;
    }

    public boolean isRendererEnabled(int index) {
        return rendererEnabled[index];
    }

    /** True when the other result enables the same renderer with the same selection. */
    public boolean isEquivalent(TrackSelectorResult other, int index) {
        if (other == null || index >= other.length) {
            return false;
        }
        c_2 mine = ((d_2) selectorResult).b[index];
        c_2 theirs = ((d_2) other.selectorResult).b[index];
        return rendererEnabled[index] == other.rendererEnabled[index] && mine == theirs;
    }
}
