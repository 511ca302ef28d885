/*
 * On click, stores the localized edit-applicator title as the owner's selectedKey, then hands the
 * owner's applicator list intent to its launchWithExtras helper.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class EditApplicatorClickListener implements View.OnClickListener {
    public final PeripheralsActivity owner;

    public EditApplicatorClickListener(PeripheralsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedKey = owner.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Applicator);

        owner.launchWithExtras(owner.applicatorListIntent);
    }
}
