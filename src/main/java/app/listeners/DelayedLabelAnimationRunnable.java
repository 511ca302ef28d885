/*
 * Copies printStatusPanel's status and last messages into the two status texts on each run. Once
 * the panel reports completion, each run increments its attempts counter. The first such run
 * attaches a fade-out to the status layout, and a run that finds more than six attempts hides the
 * layout, resets the panel and clears the status text.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import talvorix.posters.R;
import app.logging.ErrorReporter;

public class DelayedLabelAnimationRunnable implements Runnable {
    public final PrintDocumentsActivity activity;

    public DelayedLabelAnimationRunnable(PrintDocumentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.printStatusText.setText(activity.printStatusPanel.statusMessage);
        activity.printStatusErrorText.setText(activity.printStatusPanel.lastMessage);
        if (activity.printStatusPanel.completed) {
            // Over repeated completed runs, attempts 0 attaches the fade, 1 to 6 only count, and 7
            // hides the layout.
            if (activity.printStatusPanel.attempts > 6) {
                activity.printStatusLayout.setVisibility(View.GONE);
                activity.printStatusPanel.reset();
                activity.printStatusText.setText(R.string.GeneralEmpty);
            } else if (activity.printStatusPanel.attempts == 0) {
                Context context = activity.getApplicationContext();
                ErrorReporter reporter = new ErrorReporter(context);
                ViewGroup target = activity.printStatusLayout;
                try {
                    Animation fade = new AlphaAnimation(1.00f, 0.00f);
                    fade.setInterpolator(new AccelerateInterpolator());
                    fade.setStartOffset(1000);
                    fade.setDuration(3000);
                    // Passing false keeps the fade's own AccelerateInterpolator; with a 1000 ms
                    // offset and a 3000 ms duration it is fully transparent 4 s after starting.
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(fade);
                    target.setAnimation(animation);
                } catch (Exception e) {
                    reporter.reportError(context.getString(R.string.zClassNameTalvorixAnimator), context.getString(R.string.GeneralA), e.getMessage());
                }
            }
            // This also runs right after reset(), so counting resumes from whatever value reset()
            // leaves.
            activity.printStatusPanel.incrementAttempts();
        }
    }
}
