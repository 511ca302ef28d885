package app.listeners;

import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity target;

    public LinkClickListener(VariableFieldLinkActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        VariableFieldLinkActivity activity = target;
        activity.passingKey = "variableFieldLink2";
        activity.changeInsertion = "2";
        activity.launchWithExtras(activity.selectorOptionsDescriptionsIntent);
    }
}
