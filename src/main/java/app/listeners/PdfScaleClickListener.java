/*
 * Click handler that takes the PDF-scale key from a string resource, stores it on the automation
 * screen, and opens the selector with the activity's extras.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class PdfScaleClickListener implements View.OnClickListener {

    public final AutomationActivity activity;

    public PdfScaleClickListener(AutomationActivity automationActivity) {
        activity = automationActivity;
    }

    @Override
    public void onClick(View v) {

        activity.passingKey = activity.getString(R.string.zAutomationPDFScale);
        activity.launchWithExtras(activity.selectorIntent);
    }
}
