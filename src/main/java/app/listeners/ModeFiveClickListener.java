/*
 * On click, records "5" as the owner's selectedCutter and then launches its applicatorIntent
 * through launchWithExtras, in that order.
 */
package app.listeners;

import android.view.View;

public class ModeFiveClickListener implements View.OnClickListener{

    public final CutterListActivity owner;

    public ModeFiveClickListener(CutterListActivity cutterList) {
        owner = cutterList;
    }

    @Override
    public void onClick(View v) {
        owner.selectedCutter = "5";
        owner.launchWithExtras(owner.applicatorIntent);
    }
}
