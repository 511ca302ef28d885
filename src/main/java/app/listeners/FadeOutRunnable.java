/*
 * Refreshes the owner's print status panel from its printStatusHelper on each run. Both status
 * texts are copied on every run, and the rest happens only once the helper reports completion.
 * Completed runs count up through incrementAttempts. The run that sees a count of zero attaches a
 * fade-out to the panel, and a run that sees a count above six hides the panel, resets the helper
 * and blanks the task text.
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

public class FadeOutRunnable implements Runnable
{
    public final OnlineReprintActivity owner;
    
    public FadeOutRunnable(OnlineReprintActivity activity)
    {
        this.owner = activity;
    }
    
    @Override
    public void run()
    {
        owner.printStatusTaskText.setText(owner.printStatusHelper.statusMessage);
        owner.printStatusErrorText.setText(owner.printStatusHelper.lastMessage);
        if(owner.printStatusHelper.completed)
        {
            // A count of 7 or more hides the panel. Counts 1 through 6 fall through to the
            // increment only, so the panel stays visible during those runs.
            if(owner.printStatusHelper.attempts > 6)
            {
                owner.printStatusLayout.setVisibility(View.GONE);
                owner.printStatusHelper.reset();
                owner.printStatusTaskText.setText(R.string.GeneralEmpty);
            }
            else if(owner.printStatusHelper.attempts == 0)
            {
                Context context = owner.getApplicationContext();
                ErrorReporter logger = new ErrorReporter(context);
                ViewGroup layout = owner.printStatusLayout;
                try
                {
                    // Alpha goes from fully opaque to transparent, waiting 1000 ms and then fading
                    // over 3000 ms, about four seconds in all.
                    Animation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setStartOffset(1000);
                    anim.setDuration(3000);
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(anim);
                    layout.setAnimation(animation);
                } catch (Exception e) {
                    // An animation failure is logged rather than rethrown, so the increment below
                    // still runs.
                    logger.reportError(context.getString(R.string.zClassNameTalvorixAnimator), context.getString(R.string.GeneralA), e.getMessage());
                }
            }
            // This runs after either branch, including right after reset, so the count that
            // follows a hide depends on the value reset leaves.
            owner.printStatusHelper.incrementAttempts();
        }
    }
}
