// Stand-in for the YouTube Android Player API's compiler-made switch map over
// YouTubeInitializationResult: 1 for a missing YouTube app, 2 for a disabled one, 3 for one that
// needs an update, 0 for every other result.
package com.google.android.youtube.player;

public final class b_2$a {
    public static final int[] $SwitchMap$com$google$android$youtube$player$b_2 =
            new int[YouTubeInitializationResult.values().length];

    static {
        $SwitchMap$com$google$android$youtube$player$b_2[YouTubeInitializationResult.SERVICE_MISSING.ordinal()] = 1;
        $SwitchMap$com$google$android$youtube$player$b_2[YouTubeInitializationResult.SERVICE_DISABLED.ordinal()] = 2;
        $SwitchMap$com$google$android$youtube$player$b_2[YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED.ordinal()] = 3;
    }
}
