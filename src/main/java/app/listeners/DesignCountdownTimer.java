/*
 * Times the gap between taps on the design screen and, when it runs out, decides from the
 * activity's tap state whether a double tap happened. The two tap keys, the tapToggle counter, the
 * doubleTapHandled flag and the timer to cancel all live on ActivityDocumentDesign, so this class
 * only reads and resets them.
 */
package app.listeners;

import android.os.CountDownTimer;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignCountdownTimer extends CountDownTimer {

    public final ActivityDocumentDesign activity;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.touchActive) {
            if (activity.inputLocked) {

            } else {
                activity.countdownTimer.cancel();
            }
        } else {
            // On double tap, the same key must exist in both variables
            if (activity.firstTapKey == null) activity.firstTapKey = "1@1";
            if (activity.secondTapKey == null) activity.secondTapKey = "1@2";
            boolean doubleTap = activity.firstTapKey.equals(activity.secondTapKey);

            // doubleTapHandled is set before the edit runs, so a later expiry with the same
            // matching keys does not open the edit again.
            if (doubleTap & !activity.doubleTapHandled) {
                activity.doubleTapHandled = true;

                activity.countdownTimer.cancel();

                ActivityDocumentDesign.editSelected(activity);
                activity.tapToggle = 0;

            } else if (activity.tapToggle > 0) {
                activity.firstTapKey = "1@1";
                activity.secondTapKey = "1@2";

                activity.tapToggle = 0;
                activity.countdownTimer.cancel();

            } else {
                if (!activity.secondTapKey.equals("1@2")) {
                    activity.secondTapKey = "1@2";
                }
            }
        }
    }

    public DesignCountdownTimer(ActivityDocumentDesign activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
