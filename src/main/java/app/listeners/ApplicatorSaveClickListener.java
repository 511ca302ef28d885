package app.listeners;

import android.view.View;

/**
 * Saves the applicator shown on the properties screen.
 */
public class ApplicatorSaveClickListener implements View.OnClickListener {
    public final PropertiesApplicatorActivity owner;

    public ApplicatorSaveClickListener(PropertiesApplicatorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveApplicator();
    }
}
