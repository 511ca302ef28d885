/*
 * Stores the cutter choice 12 on the activity, then launches its applicator intent. The selection
 * is therefore in place before the launch.
 */
package app.listeners;

import android.view.View;

public class FontSize12ClickListener implements View.OnClickListener {

    public final CutterListActivity fontSizeActivity;

    public FontSize12ClickListener(CutterListActivity activity) {
        this.fontSizeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        fontSizeActivity.selectedCutter = "12";
        fontSizeActivity.launchWithExtras(fontSizeActivity.applicatorIntent);
    }
}
