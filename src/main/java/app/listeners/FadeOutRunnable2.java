/*
 * Refreshes a print-status panel from the activity's shared status messenger. Once the messenger
 * reports completion, its attempts counter serves as a tick count. The first completed run
 * attaches a delayed fade-out to the panel. Later runs only refresh the two texts until the count
 * passes 6; then the panel is hidden, the messenger reset and the task text cleared. Each
 * completed run, including that last one, increments the counter at the end.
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

public class FadeOutRunnable2 implements Runnable {
    public final PrintLabelsActivity activity;

    public FadeOutRunnable2(PrintLabelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.printStatusTaskText.setText(this.activity.statusMessenger.statusMessage);
        this.activity.printErrorText.setText(this.activity.statusMessenger.lastMessage);

        if (this.activity.statusMessenger.completed) {
            // Example: a run that sees completion with attempts 0 starts the fade, runs at 1 to 6
            // only refresh the texts, and the run at 7 hides the panel.
            if (this.activity.statusMessenger.attempts > 6) {
                this.activity.printStatusLayout.setVisibility(View.GONE);
                this.activity.statusMessenger.reset();
                this.activity.printStatusTaskText.setText(R.string.GeneralEmpty);
            } else if (this.activity.statusMessenger.attempts == 0) {
                Context context = activity.getApplicationContext();
                ErrorReporter reporter = new ErrorReporter(context);

                ViewGroup printStatusLayout = activity.printStatusLayout;
                try {
                    Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    // The fade waits 1 s, then takes 3 s to reach full transparency, speeding up
                    // as it goes.
                    fadeOut.setStartOffset(1000L);
                    fadeOut.setDuration(3000L);

                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(fadeOut);
                    printStatusLayout.setAnimation(animation);
                } catch (Exception e3) {
                    reporter.reportError(context.getString(R.string.zClassNameTalvorixAnimator), context.getString(R.string.GeneralA), e3.getMessage());
                }
            }
            activity.statusMessenger.incrementAttempts();
        }
    }
}
