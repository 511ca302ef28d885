/*
 * Timer task that, each time it runs on the timer thread, posts a FadeOutRunnable for the reprint
 * screen to that activity's UI thread; any exception is swallowed.
 */
package app.listeners;

import java.util.TimerTask;

public class UiDelayTask extends TimerTask {

    public final OnlineReprintActivity taskTarget;

    public UiDelayTask(OnlineReprintActivity onlineReprintActivity) {
        taskTarget = onlineReprintActivity;
    }

    @Override
    public void run() {
        try {
            this.taskTarget.runOnUiThread(new FadeOutRunnable(this.taskTarget));
        } catch (Exception ex) {  }
    }
}
