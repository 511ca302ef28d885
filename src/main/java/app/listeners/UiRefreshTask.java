/*
 * Timer task that, each time it runs, posts a FadeOutRunnable2 for the print labels screen to that
 * activity's UI thread and swallows any exception.
 */
package app.listeners;

import java.util.TimerTask;

public class UiRefreshTask extends TimerTask {

    public final PrintLabelsActivity refreshTarget;

    public UiRefreshTask(PrintLabelsActivity printLabelsActivity) {
        refreshTarget = printLabelsActivity;
    }

    @Override
    public void run() {
        try {
            this.refreshTarget.runOnUiThread(new FadeOutRunnable2(this.refreshTarget));
        } catch (Exception ex) {  }
    }
}
