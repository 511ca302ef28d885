/*
 * Click handler that calls navigateTo on its SupportActivity2 with that activity's accSelIntent.
 */
package app.listeners;

import android.view.View;

public class ModeSelectClickListener implements View.OnClickListener {

    public final SupportActivity2 activity;

    public ModeSelectClickListener(SupportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(activity.accSelIntent);
    }
}
