/*
 * Marks distributor mode active by writing the localized yes value to the activity's config store,
 * then reports the outcome with a toast. Only on success does it also hide the distributor info
 * layout and set the status text to active.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class DistributorActivateClickListener implements View.OnClickListener {


    public final LicenseAccountActivity activity;

    public DistributorActivateClickListener(LicenseAccountActivity licenseAccountActivity) {
        super();
        this.activity = licenseAccountActivity;
    }

    @Override
    public void onClick(View v) {

        // saved turns true only when saveSetting returns without throwing. Any exception leaves it
        // false, so the failure toast is shown and the layout and status text stay as they were.
        boolean saved = false;
        try {
            activity.configStore.saveSetting("distributorActive", activity.getString(R.string.GeneralYES), "configS9");
            saved = true;
        } catch (Exception e) {
            // a failed write is reported to the user below
        }

        if (saved) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ACTIVITY_ASD_DistributorActive), Toast.LENGTH_LONG).show();
            activity.distributorInfoLayout.setVisibility(View.GONE);
            activity.statusText.setText(activity.getString(R.string.GeneralActive));
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ACTIVITY_ASD_DistributorNonActive), Toast.LENGTH_LONG).show();
        }
    }
}
