// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: the activity that hosts a
// YouTubePlayerView. It adds nothing to Activity here, as no player ever runs.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
