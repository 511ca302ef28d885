package app.listeners;

import android.view.View;

public class Option8ClickListener implements View.OnClickListener {

    private final ApplicatorsActivity activity;

    public Option8ClickListener(ApplicatorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Stored as the string "8", not as an int.
        activity.applicatorNumber = "8";
        activity.startWithExtras(activity.applicatorsIntent);
    }
}
