/*
 * Refreshes the print status panel of the owning label properties screen from its shared
 * printStatusTracker on each run. Before the tracker reports completion, only the two text views
 * are updated and the attempt count is left alone. After completion, the first run, at attempt
 * count 0, attaches a fade-out animation to the panel. Later runs count up until the count passes
 * 6, at which point the panel is hidden, the tracker is reset and the task text is cleared.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import app.logging.ErrorReporter;
import talvorix.posters.R;

public class StatusFadeRunnable implements Runnable {

    public final LabelPropertiesActivity owner;

    public StatusFadeRunnable(LabelPropertiesActivity labelPropertiesActivity) {
        this.owner = labelPropertiesActivity;
    }

    @Override
    public void run() {
        owner.statusTaskText.setText(owner.printStatusTracker.statusMessage);
        owner.statusErrorText.setText(owner.printStatusTracker.lastMessage);
        // With completed set, runs see attempt counts 0 (the fade is attached), 1 to 6 (text
        // refresh only) and then 7 (panel hidden and tracker reset), each followed by an
        // increment.
        if (owner.printStatusTracker.completed)
        {
            if (owner.printStatusTracker.attempts > 6 )
            {
                owner.statusLayout.setVisibility(View.GONE);
                owner.printStatusTracker.reset();
                owner.statusTaskText.setText(R.string.GeneralEmpty);
            } 
            else if (owner.printStatusTracker.attempts == 0)
            {
                Context appContext = owner.getApplicationContext();
                ErrorReporter logger = new ErrorReporter(appContext);
                ViewGroup statusNotice = owner.statusLayout;
                try {
                    Animation fadeOut = new AlphaAnimation(1, 0);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    // The fade waits 1 second, then goes from fully opaque to transparent over 3
                    // seconds, speeding up toward the end.
                    fadeOut.setStartOffset(1000);
                    fadeOut.setDuration(3000);
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(fadeOut);
                    statusNotice.setAnimation(animation);
                } catch (Exception e) {
                    // A failure while building the animation is logged under class and method
                    // names taken from resource strings instead of being thrown, so the attempt
                    // count is still incremented.
                    logger.reportError(appContext.getString(R.string.zClassNameTalvorixAnimator),
                            appContext.getString(R.string.GeneralA),
                            e.getMessage());
                }
            }
            owner.printStatusTracker.incrementAttempts();
        }
    }
}
