package app.listeners;

import android.view.View;

public class Option3ClickListener implements View.OnClickListener {

    public final ApplicatorsActivity owner;

    public Option3ClickListener(ApplicatorsActivity applicators) {
        owner = applicators;
    }

    @Override
    public void onClick(View v) {
        // Set before startWithExtras, so the start uses applicator "3".
        owner.applicatorNumber = "3";
        owner.startWithExtras(owner.applicatorsIntent);
    }
}
