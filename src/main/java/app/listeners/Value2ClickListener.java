/*
 * Click handler that sets the activity's selectedCutter to "2" and then opens applicatorIntent
 * through the activity's launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class Value2ClickListener implements View.OnClickListener
{
        public final CutterListActivity activity;

        public Value2ClickListener(CutterListActivity activity) {
                this.activity = activity;
        }

        @Override
    public void onClick(View v)
    {
        activity.selectedCutter = "2";
        activity.launchWithExtras(activity.applicatorIntent);
    }
}
