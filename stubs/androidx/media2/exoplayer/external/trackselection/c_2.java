// Stand-in for ExoPlayer's TrackSelection (media2 copy, obfuscated c_2): f() enables it, c()
// disables it, m() sets the playback speed.
package androidx.media2.exoplayer.external.trackselection;

public class c_2 {
    public boolean enabled;
    public float playbackSpeed = 1f;

    public void f() {
        enabled = true;
    }

    public void c() {
        enabled = false;
    }

    public void m(float speed) {
        playbackSpeed = speed;
    }
}
