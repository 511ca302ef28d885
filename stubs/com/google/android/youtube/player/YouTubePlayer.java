// Stand-in for the YouTube Android Player API's YouTubePlayer and its listener types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** What a player is initialised through (a YouTubePlayerView). */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
