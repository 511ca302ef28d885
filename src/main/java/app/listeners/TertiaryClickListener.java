package app.listeners;

import android.view.View;

public class TertiaryClickListener implements View.OnClickListener {
    public final DispenserConfigActivity target;

    public TertiaryClickListener(DispenserConfigActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        DispenserConfigActivity activity = target;
        activity.dispenserNumber = "11";
        activity.launchWithExtras(activity.listIntent);
    }
}
