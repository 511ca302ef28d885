/*
 * Click handler that asks the account registration activity it holds to open the screen behind
 * that activity's login intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityAccReg;

public class AccRegOpenClickListener implements View.OnClickListener {
    public final ActivityAccReg ACTIVITY;

    public AccRegOpenClickListener(ActivityAccReg activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(View v) {
        ACTIVITY.openScreen(ACTIVITY.loginIntent);
    }
}
