/*
 * Click handler that sets the activity's applicatorNumber to "16" and then starts
 * applicatorsIntent through the activity's startWithExtras.
 */
package app.listeners;

import android.view.View;

public class Value16ClickListener implements View.OnClickListener
{
        public final ApplicatorsActivity activity;

        public Value16ClickListener(ApplicatorsActivity activity) {
                this.activity = activity;
        }

        @Override
    public void onClick(View v)
    {
        activity.applicatorNumber = "16";
        activity.startWithExtras(activity.applicatorsIntent);
    }
}
