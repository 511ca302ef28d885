package app.listeners;

import android.view.View;

public class Option10ClickListener implements View.OnClickListener {

    private final DispenserConfigActivity activity;

    public Option10ClickListener(DispenserConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Stored as the string "10", not as an int.
        activity.dispenserNumber = "10";
        activity.launchWithExtras(activity.listIntent);

    }
}
