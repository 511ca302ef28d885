package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityAccSel;

/**
 * Listener class for a button of the ActivityAccSel screen
 * */
public class AccSelClickListener2 implements View.OnClickListener {

    public final ActivityAccSel activity;

    /**
     * Opens whatever targetIntent the activity holds at click time; no key is set first.
     */
    @Override
    public void onClick(View v) {
        // Launch the activity
        activity.openScreen(activity.registerIntent);
    }

    public AccSelClickListener2(ActivityAccSel activity) {
        this.activity = activity;
    }
}
