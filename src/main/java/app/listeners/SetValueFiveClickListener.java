/*
 * Stores "5" as applicatorNumber on ApplicatorsActivity and then calls startWithExtras with
 * applicatorsIntent, so the value is set before the start.
 */
package app.listeners;

import android.view.View;

public class SetValueFiveClickListener implements View.OnClickListener {

    public final ApplicatorsActivity owner;

    public SetValueFiveClickListener(ApplicatorsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.applicatorNumber = "5";
        owner.startWithExtras(owner.applicatorsIntent);
    }
}
