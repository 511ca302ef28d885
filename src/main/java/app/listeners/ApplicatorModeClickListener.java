package app.listeners;

import android.view.View;

/** Listener for click on Mode button in Applicators. Opens the applicator mode selection. */
public class ApplicatorModeClickListener implements View.OnClickListener {

    public final PropertiesApplicatorActivity activity;

    public ApplicatorModeClickListener(PropertiesApplicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The key must be set before openWithApplicator, so the selector opens with
        // "applicatorMode" in place.
        activity.applicatorKey = "applicatorMode";
        activity.openWithApplicator(activity.selectorOptionsIntent);
    }

}
