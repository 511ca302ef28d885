/*
 * Stores the edit-dispenser title string as selectedKey on PeripheralsActivity, then calls
 * launchWithExtras with dispenserListIntent, so the key is in place when the launch runs.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class EditDispenserTitleClickListener implements View.OnClickListener {

    public final PeripheralsActivity owner;

    public EditDispenserTitleClickListener(PeripheralsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectedKey = owner.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Dispenser);
        owner.launchWithExtras(owner.dispenserListIntent);
    }
}
