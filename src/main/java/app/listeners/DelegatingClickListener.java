/*
 * Forwards every click on its view to the owning video player activity's launchNextScreen, adding
 * no logic of its own.
 */
package app.listeners;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener {

    public final VideoPlayerActivity owner;

    public DelegatingClickListener(VideoPlayerActivity owner) {
        this.owner = owner;
    }

    /**
     * Simply delegates back to owner
     */
    @Override
    public void onClick(View v) {
        this.owner.launchNextScreen();
    }
}
