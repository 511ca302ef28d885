/*
 * Handles a click by setting the cutter list activity's selectedCutter to "11" and only then
 * launching its applicatorIntent through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class ConfigurationModeClickListener implements android.view.View.OnClickListener {

    private final CutterListActivity screen;

    public ConfigurationModeClickListener(CutterListActivity launcher) {
        this.screen = launcher;
    }

    @Override
    public void onClick(View view) {
        screen.selectedCutter = "11";
        screen.launchWithExtras(screen.applicatorIntent);
    }
}
