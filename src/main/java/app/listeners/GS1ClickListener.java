package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

// Invokes the activity's editDirectValue5() action (the IA5 resolved text).
public class GS1ClickListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public GS1ClickListener(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click opens the IA5 direct value editor.
        activity.editDirectValue5();
    }
}
