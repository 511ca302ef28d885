/*
 * Handles a click on the license account screen by saving the distributor setting as inactive,
 * revealing the distributor info panel, setting the status text to inactive and showing a long
 * toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class DistributorClickListener implements View.OnClickListener {
    public final LicenseAccountActivity activity;
    @Override public void onClick(View v) {
        // Stores the localized GeneralNO text, not a boolean, under the key distributorActive
        // together with the configS9 argument.
        activity.configStore.saveSetting("distributorActive", activity.getString(R.string.GeneralNO), "configS9");
        activity.distributorInfoLayout.setVisibility(View.VISIBLE); activity.statusText.setText(activity.getString(R.string.GeneralInactive));
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ACTIVITY_ASD_DistributorUncustomized), Toast.LENGTH_LONG).show();
    }
    public DistributorClickListener(LicenseAccountActivity activity){ this.activity = activity; }
}
