/*
 * On click, records "2" as the owner's applicatorNumber and then starts its applicatorsIntent
 * through startWithExtras, in that order.
 */
package app.listeners;

import android.view.View;

public class ModeTwoClickListener implements View.OnClickListener {

    public final ApplicatorsActivity owner;

    public ModeTwoClickListener(ApplicatorsActivity applicators) {
        owner = applicators;
    }

    @Override
    public void onClick(View v) {
        owner.applicatorNumber = "2";
        owner.startWithExtras(owner.applicatorsIntent);
    }
}
