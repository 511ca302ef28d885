// Stand-in for ExoPlayer's TrackSelection (media2 copy): enable() enables it, disable() disables it,
// onPlaybackSpeed() sets the playback speed.
package androidx.media2.exoplayer.external.trackselection;

public class TrackSelection {
    public boolean enabled;
    public float playbackSpeed = 1f;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void onPlaybackSpeed(float speed) {
        playbackSpeed = speed;
    }
}
