/*
 * On click, stores the key "deleteVariableList" and a localized delete-list title on the editor
 * menu activity, then launches its secondIntent, so both are set before the launch.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class DeleteVariableListClickListener implements View.OnClickListener {

    public final EditorMenuActivity activity;

    public DeleteVariableListClickListener(EditorMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.passingKey = "deleteVariableList";
        activity.passingTitle = activity.getResources().getString(R.string.ACTIVITY_ALEM_TitleDeleteList);

        activity.launchActivity(activity.secondIntent);
    }
}
