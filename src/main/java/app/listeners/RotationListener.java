/*
 * Puts the PDF rotation key, read from string resources, into passingKey, then opens the selector
 * intent. The key is therefore set before the launch.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class RotationListener implements View.OnClickListener {

    public final AutomationActivity rotationActivity;

    public RotationListener(AutomationActivity activity) {
        this.rotationActivity = activity;
    }

    @Override
    public void onClick(View v) {
        rotationActivity.passingKey = rotationActivity.getString(R.string.zAutomationPDFRotation);
        rotationActivity.launchWithExtras(rotationActivity.selectorIntent);
    }
}
