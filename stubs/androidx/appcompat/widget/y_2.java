// Stand-in for the YouTube Android Player API's player implementation (shrunk into
// androidx.appcompat.widget as y_2): g is the remote player service it drives.
package androidx.appcompat.widget;

import com.google.android.youtube.player.YouTubePlayer;

public class y_2 implements YouTubePlayer {
    public Object g;

    public y_2(Object service) {
        this.g = service;
    }
}
