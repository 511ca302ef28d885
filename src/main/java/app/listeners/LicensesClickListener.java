/*
 * Click handler on the about screen that opens the licenses intent through the owner's
 * openWithExtras helper, which adds the owner's extras.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityAbout;

public class LicensesClickListener implements View.OnClickListener {
    public final PostersActivityAbout owner;

    public LicensesClickListener(PostersActivityAbout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.openWithExtras(this.owner.licensesCodeIntent);
    }
}
