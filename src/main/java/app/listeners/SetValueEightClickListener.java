/*
 * Stores "8" as selectedCutter on CutterListActivity and then calls launchWithExtras with
 * applicatorIntent, in that order on each click.
 */
package app.listeners;

import android.view.View;

public class SetValueEightClickListener implements View.OnClickListener {

    public final CutterListActivity owner;

    public SetValueEightClickListener(CutterListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.selectedCutter = "8";
        owner.launchWithExtras(owner.applicatorIntent);
    }
}
