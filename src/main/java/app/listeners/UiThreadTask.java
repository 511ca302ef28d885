/*
 * Timer task that posts a StatusFadeRunnable for the activity onto its UI thread each time it
 * runs, because TimerTask runs on the timer's background thread.
 */
package app.listeners;

import java.util.Objects;
import java.util.TimerTask;

public class UiThreadTask extends TimerTask
{
    public final LabelPropertiesActivity activity;

    public UiThreadTask(LabelPropertiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Objects.requireNonNull(activity);
        // Exceptions from posting are swallowed, so a failure does not end the timer's thread.
        try
        {
            //Run the periodic update on the UI thread
            activity.runOnUiThread(new StatusFadeRunnable(activity));
        }
        catch (Exception ignored)
        {
        }
    }
}
