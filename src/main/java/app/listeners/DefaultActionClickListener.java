package app.listeners;

import android.view.View;

public class DefaultActionClickListener implements View.OnClickListener {
    public final SupportActivity2 owner;
    public DefaultActionClickListener(SupportActivity2 owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task clicked default action.
     */
    @Override
    public void onClick(View v) {
        // Navigates to the target intent with no extra state set first.
        owner.navigateTo(owner.targetIntent);
    }
}
