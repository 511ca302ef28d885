package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityAccLg;

/**
 * Click listener for the AccLg activity.
 */
public class AccLgReturnClickListener implements View.OnClickListener {
    /** Associated AccLg activity. */
    public final ActivityAccLg activity;

    /**
     * Creates a listener bound to the AccLg screen.
     *
     * @param activity associated activity
     */
    public AccLgReturnClickListener(ActivityAccLg activity) {
        this.activity = activity;
    }

    /**
     * Lets the activity navigate to its register intent.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The listener keeps no state of its own. It hands the activity's stored register intent
        // to the activity's own navigateTo.
        activity.navigateTo(activity.registerIntent);
    }
}
