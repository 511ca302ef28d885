/*
 * On each click, shows a long toast with the distributor-customized message from the activity's
 * string resources. Nothing else in the activity changes.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class DistributorCustomizedListener implements View.OnClickListener {

    public final LicenseAccountActivity distributorActivity;

    public DistributorCustomizedListener(LicenseAccountActivity activity) {
        this.distributorActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(distributorActivity.getApplicationContext(), distributorActivity.getString(R.string.ACTIVITY_ASD_DistributorCustomized), Toast.LENGTH_LONG).show();
    }
}
