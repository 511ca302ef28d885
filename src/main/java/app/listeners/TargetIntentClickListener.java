/*
 * Click handler that asks the LicenseStatusActivity given at construction to open its homeIntent
 * through openIntent on each click.
 */
package app.listeners;

import android.view.View;

public class TargetIntentClickListener implements View.OnClickListener {
    public final LicenseStatusActivity targetActivity;

    @Override
    public void onClick(View view) {
        targetActivity.openIntent(targetActivity.homeIntent);
    }

    public TargetIntentClickListener(LicenseStatusActivity activity) {
        targetActivity = activity;
    }
}
