/*
 * Handles item clicks in the main activity's drawer list. Position 2 opens document properties and
 * position 3 opens the about screen, both through PostersActivityMain.launchWithDocument; any
 * other position opens nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.editors.shared.activities.PostersActivityMain;

public class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final PostersActivityMain activity;
    public MainItemClickListener(PostersActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, final View view, int position, long id) {
        switch (position) {
            case 2:
                PostersActivityMain.launchWithDocument(activity,activity.documentPropertiesIntent);
                break;
            case 3:
                PostersActivityMain.launchWithDocument(activity,activity.aboutIntent);
                break;
            default:
                break;
        }
        // Runs after the switch, so the drawer closes on every click, including positions that
        // launch nothing.
        activity.drawer.closeDrawers();
    }
}
