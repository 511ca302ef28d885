package app.listeners;

import android.view.View;

/**
 * Opens the configuration screen (extraIntent) from the automation screen's config button.
 */
public class ConfigClickListener implements View.OnClickListener {
    public final AutomationActivity owner;

    public ConfigClickListener(AutomationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.launchWithExtras(owner.extraIntent);
    }
}
