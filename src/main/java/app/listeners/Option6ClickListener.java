package app.listeners;

import android.view.View;

public class Option6ClickListener implements View.OnClickListener {

    public final CutterListActivity owner;

    public Option6ClickListener(CutterListActivity cutterList) {
        owner = cutterList;
    }

    @Override
    public void onClick(View v) {
        // Set before launchWithExtras, so the launch uses cutter "6".
        owner.selectedCutter = "6";
        owner.launchWithExtras(owner.applicatorIntent);
    }
}
