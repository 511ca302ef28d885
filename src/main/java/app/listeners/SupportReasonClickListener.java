/*
 * Handles the support-reason button: sets the owner's reason to the default string, sets passedKey
 * to "supportReason" and relaunches the selector with the owner's state.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class SupportReasonClickListener implements View.OnClickListener {
    public final SupportActivity owner;

    public SupportReasonClickListener(SupportActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.supportInfo.reason = owner.getString(R.string.GeneralDefault);
        owner.passedKey = "supportReason";
        owner.launchWithState(owner.selectorIntent);
    }
}
