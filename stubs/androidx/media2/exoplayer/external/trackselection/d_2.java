// Stand-in for ExoPlayer's TrackSelectionArray (media2 copy, obfuscated d_2): one selection (or
// null) per renderer in b; a() returns a copy.
package androidx.media2.exoplayer.external.trackselection;

public final class d_2 {
    public final c_2[] b;

    public d_2(c_2... selections) {
        this.b = selections;
    }

    public c_2[] a() {
        return b.clone();
    }
}
