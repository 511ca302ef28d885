// Stand-in for the YouTube Android Player API's YouTubePlayerView. It plays nothing: initialising
// it through g.b(view, key, listener) ends, on the main thread, in the listener's
// onInitializationFailure with INTERNAL_ERROR.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public final Initializer g = new Initializer();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts a player for a view (obfuscated in the library; b is initialise). */
    public static final class Initializer {
        public void b(final YouTubePlayerView view, String developerKey, final YouTubePlayer.OnInitializedListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFailure(view, YouTubeInitializationResult.INTERNAL_ERROR);
                }
            });
        }
    }
}
